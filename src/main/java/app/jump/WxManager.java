/*
 * Keeps one process-wide WeChat API and fans incoming WeChat requests and responses out to
 * registered listeners. The singleton is built lazily by the holder class on the first getInstance
 * call, using the context from AppContextHolder, so that holder must be filled before then.
 * Listeners are keyed by class name, so at most one listener per class receives events.
 */
package app.jump;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import util.AppContextHolder;

/**
 * wx事件管理器
 */
public class WxManager {
    private final WxApiWrapper api;
    private final Map<String, WxEventListener> listeners;

    private static class InstanceHolder {
        private static WxManager instance = new WxManager(AppContextHolder.getInstance().getContext());
    }

    public static WxManager getInstance() {
        return InstanceHolder.instance;
    }

    public WxManager(Context context) {
        api = new WxApiWrapper(context, "YOUR_WECHAT_APP_ID");
        listeners = new HashMap<>();
    }

    public IWXAPI getApi() {
        return api.getApi();
    }

    public void dispatchReq(BaseReq req) {
        // Every registered listener gets the same request, in HashMap iteration order, which is
        // not defined.
        for (String key : listeners.keySet()) {
            listeners.get(key).onReq(req);
        }
    }

    public void dispatchResp(BaseResp resp) {
        for (String key : listeners.keySet()) {
            listeners.get(key).onResp(resp);
        }
    }

    public void addListener(WxEventListener l) {
        if (l == null) {
            return;
        }
        // A second instance of an already registered listener class is ignored, so the first one
        // registered keeps receiving events.
        String key = l.getClass().getName();
        if (!listeners.containsKey(key)) {//同一类的监听只注册一次
            listeners.put(key, l);
        }
    }

}
