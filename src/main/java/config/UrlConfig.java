package config;

import android.net.Uri;

import com.eltalix.yanxishe.arouter.PathReplaceServiceImpl;

/**
 * The app's own link addresses.
 */
public final class UrlConfig {

    /**
     * The home screen's link; links to its tabs (light://home/...) are opened through it.
     */
    public static final Uri homeUri = Uri.parse(PathReplaceServiceImpl.schemePrefix + "//home/default");

    private UrlConfig() {
    }
}
