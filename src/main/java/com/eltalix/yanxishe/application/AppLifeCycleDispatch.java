/*
 * Static hooks, one per application lifecycle callback, that the default callbacks of BaseAppLike
 * call with the app-like and the callback's argument. As shown, each method returns at once
 * without reading either parameter.
 */
package com.eltalix.yanxishe.application;

import android.content.Context;
import android.content.res.Configuration;

public final class AppLifeCycleDispatch {

    public static void dispatchAttachBaseContext(ApplicationLifeCycle activityLifeCycle, Context base) {

    }

    public static void dispatchConfigurationChanged(ApplicationLifeCycle activityLifeCycle, Configuration newConfig) {

    }

    public static void dispatchCreate(ApplicationLifeCycle activityLifeCycle) {

    }

    public static void dispatchLowMemory(ApplicationLifeCycle activityLifeCycle) {

    }

    public static void dispatchTerminate(ApplicationLifeCycle activityLifeCycle) {

    }

    public static void dispatchTrimMemory(ApplicationLifeCycle activityLifeCycle, int level) {

    }
}
