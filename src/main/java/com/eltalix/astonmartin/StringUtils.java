/*
 * Small string helpers: an emptiness check, a clipboard copy that confirms with a short toast,
 * extraction of the text after the last slash, and truncation by a weighted character count.
 */
package com.eltalix.astonmartin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import util.AppContextHolder;
import util.ResourceUtils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public static void copyToClipboard(String name, String string) {
        // A null string leaves the clipboard untouched and shows no toast. An empty string is
        // still copied and confirmed.
        if (string != null) {
            Context context = AppContextHolder.getInstance().getContext();
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(name, string));
            ToastUtils.showShort(ResourceUtils.getString(R.string.copy_success));
        }
    }

    /**
     * With no "/" present, lastIndexOf gives -1 and the whole string is returned. For example,
     * "a/b/c" finds position 3 and copies 1 char, giving "c", and a trailing slash gives "".
     */
    public static String lastPathSegment(String string) {
        int position = string.lastIndexOf("/");
        char[] chars = string.toCharArray();
        return String.copyValueOf(chars, position + 1, chars.length - position - 1);
    }

    /**
     * Characters in the U+4E00–U+9FA5 range weigh 1 and all others weigh 0.5. Once the rounded-up
     * total reaches maxCount, the string is cut after that character and "..." is appended. For
     * "abcd" with maxCount 2, the totals are 0.5, 1 and 1.5, and ceil(1.5)=2 at index 2 gives
     * "abc...". The ellipsis is added even when that character is the last one, so "abc" also
     * becomes "abc...".
     */
    public static String ellipsize(String string, int maxCount) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            double count = 0;
            for (int i = 0; i < string.length(); i++) {
                if (string.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
                    count += 1;
                } else {
                    count += 0.5;
                }
                if (Math.ceil(count) >= maxCount) {
                    return string.substring(0, i + 1) + "...";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }
}
