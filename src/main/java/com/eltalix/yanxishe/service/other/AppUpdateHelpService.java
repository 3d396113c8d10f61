package com.eltalix.yanxishe.service.other;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppUpdateHelpService extends IProvider {
    /**
     * isManual and isUpdate are passed unchanged to the implementation's update check.
     */
    void checkAppUpdate(FragmentActivity activity, boolean isManual, boolean isUpdate);
}
