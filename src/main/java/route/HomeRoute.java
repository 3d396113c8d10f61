package route;

import android.net.Uri;

import config.UrlConfig;

/**
 * The home screen's route as a link: links with its host are the home screen's own (its tabs).
 */
public final class HomeRoute {
    public static final Uri DEFAULT_URI = UrlConfig.homeUri;

    private HomeRoute() {
    }
}
