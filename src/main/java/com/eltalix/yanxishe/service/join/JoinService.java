package com.eltalix.yanxishe.service.join;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider that starts course sign-up from an activity or fragment and interprets the
 * result delivered back.
 */
public interface JoinService extends IProvider {
    void startJoin(Activity activity, String courseId, String fromHelp);

    /**
     * 处理报名回调
     */
    String handleJoinResult(int requestCode, int resultCode, Intent data);

    void startJoinForFragment(Fragment fragment, String courseId, String fromHelp);
}
