package com.eltalix.yanxishe.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.jump.WxManager;

/**
 * What WeChat calls back (the app's wxapi.WXEntryActivity): its requests and its answers (to a
 * share, a mini program launch) go to WxManager's listeners, then the screen closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WxManager.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        WxManager.getInstance().dispatchReq(req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        WxManager.getInstance().dispatchResp(resp);
        finish();
    }
}
