package resource;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's text at its designed size whatever font scale the user set in the system.
 */
public class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * Resets the font scale of the resources to 1 if it is anything else.
     */
    @SuppressWarnings("deprecation")
    public static void adjust(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
