/*
 * Acts as the application-level delegate for the login module. logoutApp sends the user to
 * LoginActivity in a fresh task, onCreate runs AppInit only when ProcessUtils.shouldInit allows it
 * for the application, and each remaining lifecycle callback is forwarded to AppLifeCycleDispatch
 * together with this instance.
 */
package com.eltalix.yanxishe.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.AppLifeCycleDispatch;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.eltalix.yanxishe.modules.account2.LoginActivity;

import appinit.AppInit;

public class LoginAppLike extends BaseAppLike {
    public LoginAppLike(Application application) {
        super(application);
    }

    @Override
    public void logoutApp(Activity activity, Bundle bundle) {
        // Uses the given activity as the launching context and falls back to the application when
        // activity is null.
        Intent intent = null;

        if (activity != null) {
            intent = new Intent(activity, LoginActivity.class);
        } else {
            intent = new Intent(getApplication(), LoginActivity.class);
        }

        // NEW_TASK is required when starting from the application context, and CLEAR_TASK removes
        // the activities already in that task, so LoginActivity starts as the task's root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Extras are copied only when a bundle is given; a null bundle leaves the intent without
        // extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (activity != null) {
            activity.startActivity(intent);
        } else {
            getApplication().startActivity(intent);
        }
    }

    @Override
    public void onCreate() {
        Log.d("TAG","测试测试");
        // AppInit.init runs only when shouldInit returns true for the application; otherwise
        // onCreate does nothing beyond logging.
        if (ProcessUtils.shouldInit(getApplication())) {
            AppInit.init(getApplication());
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        AppLifeCycleDispatch.dispatchAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLifeCycleDispatch.dispatchConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLowMemory() {
        AppLifeCycleDispatch.dispatchLowMemory(this);
    }

    @Override
    public void onTerminate() {
        AppLifeCycleDispatch.dispatchTerminate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        AppLifeCycleDispatch.dispatchTrimMemory(this, level);
    }
}
