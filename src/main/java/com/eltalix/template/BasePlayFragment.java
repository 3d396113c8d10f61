/*
 * Play-screen fragment that marks "isVideoPlayViewShowing" in DataCache as true on every resume
 * and as false on destroy; its other hooks are empty.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import util.DataCache;

public class BasePlayFragment extends AbsBaseFragment {
    @Override
    public void onDestroy() {
        //清除播放界面显示标识
        DataCache.putBoolean("isVideoPlayViewShowing",false);

        // The flag is cleared before the superclass teardown. Pausing does not clear it, so it
        // stays true until destroy.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The flag is set after the superclass resume, which has already handled tracking and the
        // BizVm objects.
        super.onResume();
        //标记：处于播放界面
        DataCache.putBoolean("isVideoPlayViewShowing",true);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }
}
