/*
 * Base for the proxy and the module app-likes. It keeps the Application passed in at construction,
 * and each default lifecycle callback hands itself and the argument to the matching
 * AppLifeCycleDispatch hook. Every subclass must define logoutApp.
 */
package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class BaseAppLike implements ApplicationLifeCycle {

    /**
     * Final and set only in the constructor, so getApplication returns the same instance for the
     * whole life of this object.
     */
    private final Application application;

    public BaseAppLike(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void attachBaseContext(Context context) {
        AppLifeCycleDispatch.dispatchAttachBaseContext(BaseAppLike.this, context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLifeCycleDispatch.dispatchConfigurationChanged(BaseAppLike.this, newConfig);
    }

    @Override
    public void onCreate() {
        AppLifeCycleDispatch.dispatchCreate(BaseAppLike.this);
    }

    @Override
    public void onLowMemory() {
        AppLifeCycleDispatch.dispatchLowMemory(BaseAppLike.this);
    }

    @Override
    public void onTerminate() {
        AppLifeCycleDispatch.dispatchTerminate(BaseAppLike.this);
    }

    @Override
    public void onTrimMemory(int level) {
        AppLifeCycleDispatch.dispatchTrimMemory(BaseAppLike.this, level);
    }

    public abstract void logoutApp(Activity context, Bundle extras);
}
