/*
 * Creates the WeChat API object once per instance and registers the app id with it right away, so
 * callers get a ready client.
 */
package app.jump;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiWrapper {
    protected final IWXAPI api;

    public WxApiWrapper(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }
}
