/*
 * Opens a fixed test address in the shared web view screen to check routed pages, ignoring what
 * the launching intent carries. handlerIntent sets the title and both URL fields, and
 * setContentView passes them, with a null page id, to setBaseParams.
 */
package com.eltalix.yanxishe.modules.debug;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.yanxishe.web.WebViewActivity;

/**
 * 路由调起web 配置项测试
 */
@Route(path = WebViewRouterTestActivity.ROUTER_PATH)
public class WebViewRouterTestActivity extends WebViewActivity {

    public static final String ROUTER_PATH = "/web/test/router";

    public String mTitle;
    public String mUrl;
    public String mPageId;

    String testUrl = "https://files.example/f/share-id/";

    @Override
    protected boolean handlerIntent(Intent intent) {
        mTitle = "页面路由测试";
        mBaseOriginalUrl = mUrl = testUrl;
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Renders page text at 150% of the default size.
        webView.setTextZoom(150);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        setBaseParams(mTitle,mUrl,mPageId);
    }
}
