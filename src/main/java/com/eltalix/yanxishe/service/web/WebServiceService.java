package com.eltalix.yanxishe.service.web;

import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalix.template.AbsBaseActivity;

/**
 * 用于绑定WebView
 */
public interface WebServiceService extends IProvider {

    /**
     * The implementation decides how the WebView is placed into webContainer for this activity.
     */
    void bindWebView(FrameLayout webContainer, AbsBaseActivity activity);
}
