package common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the image addresses of an HTML text.
 */
public final class HtmlImageParser {
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private HtmlImageParser() {
    }

    /**
     * The src of each img in html, in order, leaving out those ending with excludedSuffix (such as
     * the editor's broken-image placeholder).
     */
    public static List<String> parseImageUrls(String html, String excludedSuffix) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            String src = matcher.group(1).trim();
            if (!TextUtils.isEmpty(excludedSuffix) && src.endsWith(excludedSuffix)) {
                continue;
            }
            urls.add(src);
        }
        return urls;
    }
}
