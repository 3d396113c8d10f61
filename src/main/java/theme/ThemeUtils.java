package theme;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Whether the context currently shows the night (dark) theme.
     */
    public static boolean isDarkTheme(Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}
