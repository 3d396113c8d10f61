/*
 * Callback pair that WxManager forwards each incoming WeChat request and response to.
 */
package app.jump;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 *
 * 事件监听
 */
public interface WxEventListener {
    void onResp(BaseResp resp);

    void onReq(BaseReq req);
}
