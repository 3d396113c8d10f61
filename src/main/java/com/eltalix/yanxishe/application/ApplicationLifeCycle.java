package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application callbacks that the proxy and each module AppLike receive.
 */
public interface ApplicationLifeCycle {

    Application getApplication();

    void attachBaseContext(Context context);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
