package com.eltalix.yanxishe.discuss;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.eltalix.yanxishe.tools.NotificationUtils;

/**
 * Application hooks for the discussion rooms: their foreground notice and message notices need
 * the notification channels before a room starts. The IM session follows logout through its own
 * account listener, so logout has nothing more to do here.
 */
public class DiscussAppLike extends BaseAppLike {

    public DiscussAppLike(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        if (ProcessUtils.shouldInit(getApplication())) {
            NotificationUtils.createDefaultChannels();
        }
    }

    @Override
    public void logoutApp(Activity context, Bundle extras) {
    }
}
