/*
 * Android Application entry class. It owns one RealApplication, and in each lifecycle callback it
 * runs the framework's own handling first, then passes the same call and argument to it. It also
 * lets ResourceHelper adjust the Resources object on every getResources call.
 */
package com.eltalix.yanxishe.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import resource.ResourceHelper;

public class EltalixApplication extends Application {

    /**
     * Built in the constructor, before the framework calls attachBaseContext, so it is never null
     * when the callbacks below use it.
     */
    RealApplication mRealApplication = null;

    public EltalixApplication(){
        super();
        mRealApplication = new RealApplication(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is attached first, so the proxy starts the app-likes against an
        // application that already has one.
        super.attachBaseContext(base);
        mRealApplication.attachBaseContext(base);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        ResourceHelper.adjust(resources);
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mRealApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRealApplication.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mRealApplication.onLowMemory();
    }

    // 该方法为退出应用程序时回调，模拟器回调，但是在真机不回调
    @Override
    public void onTerminate() {
        super.onTerminate();
        mRealApplication.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        mRealApplication.onTrimMemory(level);
    }

}
