package bootstrap;

import android.app.Application;

import app.bootstrap.AppInitializer;

/**
 * Starts the SDKs the whole app needs at start: the router first, since screens and services
 * are reached through it.
 */
public class SdkInit {

    public static void init(Application application) {
        AppInitializer.init(application);
    }
}
