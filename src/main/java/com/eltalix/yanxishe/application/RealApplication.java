/*
 * Concrete proxy used by EltalixApplication. It adds density adaptation on attach and on
 * configuration change, and wraps the inherited onCreate with a debugger check, launch timing and
 * a receiver whitelist. Logout is routed to LogoutHelper, and the object registers itself with
 * Config as the config-change listener.
 */
package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import analytics2.PerfTimer;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.debug.Config;
import com.eltalix.yanxishe.BuildConfig;
import com.eltalix.yanxishe.safe.DebuggerUtils;
import com.eltalix.yanxishe.tools.ReceiverWhitelistUtils;

import util.DensityHelper;

import logout.LogoutHelper;

public class RealApplication extends ApplicationProxy implements Config.OnConfigChangedListener {
    private static final String TAG = "RealApplication";
    public static String TIME_WATCH_TAG = "start_time_watch";
    public RealApplication(Application application) {
        super(application);
    }

    @Override
    public String getBuildConfigClassName() {
        return BuildConfig.class.getName();
    }

    @Override
    public void logoutAppImp(Activity context, Bundle extras) {
        super.logoutAppImp(context, extras);
        LogoutHelper.logout(context, extras);
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first, so the app-likes exist before density is adapted to the current
        // configuration.
        super.attachBaseContext(base);
        DensityHelper.adaptDensity(getApplication().getResources().getConfiguration());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DensityHelper.adaptDensity(newConfig);

    }

    @Override
    public void onCreate() {
        // The check and the timer start come before super.onCreate, so the lap taken at the end
        // covers the whole inherited startup.
        if (ProcessUtils.shouldInit(getApplication())) {

            DebuggerUtils.Companion.checkDebugger(getApplication());
            PerfTimer.getInstance().startTimer("app_lanuch", "RealApplication_onCreate");
        }
        super.onCreate();

        // The listener and the whitelist are set only after super.onCreate has loaded config and
        // run the SDK chain.
        if (ProcessUtils.shouldInit(getApplication())) {
            Config.setOnConfigChangedListener(this);
            ReceiverWhitelistUtils.installReceiverWhitelist(getApplication());
        }

        if (ProcessUtils.shouldInit(getApplication())) {
            PerfTimer.getInstance().lapTimer("app_lanuch", "RealApplication_onCreate");
        }
    }


    /**
     * Required by Config.OnConfigChangedListener; the shown body does not use isRelease.
     */
    @Override
    public void onConfigChanged(boolean isRelease) {
    }
}
