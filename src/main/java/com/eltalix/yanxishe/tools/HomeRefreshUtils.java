package com.eltalix.yanxishe.tools;

import android.content.Intent;

import app.event.RxBus;

import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;

public class HomeRefreshUtils {

    public static void refreshUserInfo() {
        LoginUserInfoViewModel.Companion.reloadUserDetail();
    }

    /**
     * This only refreshes user info; it does not post the home refresh event.
     */
    public static void refreshHome() {
        refreshUserInfo();
    }

    /**
     * 发通知让首页自己刷新
     */
    public static void sendRefreshBroadcast() {
        // Posted on RxBus, not as a system broadcast; subscribers must match this action string.
        Intent intent = new Intent("H5_ACTION_REFRESH_MAIN_HOME");
        RxBus.getInstance().post(intent);
    }
}
