package appinit;

import android.app.Application;

import app.settings.UserSettings;

/**
 * Start-up work of the login module: the user settings it keeps the phone and country code in.
 */
public class AppInit {

    public static void init(Application application) {
        UserSettings.getInstance().init(application);
    }
}
