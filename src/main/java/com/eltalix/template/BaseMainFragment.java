/*
 * AbsBaseFragment with empty hooks, so subclasses override only the ones they need.
 * onInflaterRootView returns null, and AbsBaseFragment.onCreateView rejects a null root, so a
 * subclass that gets its view created must override it.
 */
package com.eltalix.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMainFragment extends AbsBaseFragment {


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindData() {

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void bindListener() {

    }
}
