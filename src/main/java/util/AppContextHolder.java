package util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application so code without a Context of its own can reach it. The Application
 * registers itself in attachBaseContext, before any other startup work.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Application application;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Same as getApplication; Kotlin callers read it as {@code .app}.
     */
    public Application getApp() {
        return application;
    }

    /**
     * The Application itself: during attachBaseContext its getApplicationContext() is still null.
     * Null before setApplication has run.
     */
    public Context getContext() {
        return application;
    }
}
