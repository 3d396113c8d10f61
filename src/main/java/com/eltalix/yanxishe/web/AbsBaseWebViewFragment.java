/*
 * An abstract web page fragment. During initData it reads "url" and "page_id" from its arguments
 * and appends device parameters to the url. On each onResume it records page exposure and, while
 * loaded is false, loads the url through the subclass's loadUrl. Replies to the page go through
 * the subclass's callWeb. A join activity result that JoinService turns into a non-null string is
 * sent as "payCallback" and refreshes home. A bus intent with the coin-shop pay-success action
 * sends "onYzMallPaySuccess". Nothing in this class sets loaded; it is only read here.
 */
package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.text.TextUtils;

import analytics.ElementTracker;
import app.event.EventReceiver;
import app.event.RxBus;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.base.BaseSensorDataFragment;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.tools.HomeRefreshUtils;
import net.jalrenix.DeviceInfo;
import router.Router;

public abstract class AbsBaseWebViewFragment extends BaseSensorDataFragment {
    public String url;
    // 页面打点标识
    protected String pageId;

    protected String appendCommonParams(String url){
        // A null or empty url is returned unchanged, so no device parameters are added to it.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        return DeviceInfo.appendParams(url, DeviceInfo.getDeviceParams());
    }

    @Override protected void initData() {
        super.initData();
        readArguments();
        if (!TextUtils.isEmpty(url)) {
            url = appendCommonParams(url);
        }
    }



    @Override
    protected void bindListener() {
        // This subscribes to bus intents for pay events. The receiver is passed through
        // bindToFragment with this fragment.
        RxBus.getInstance().subscribeIntent(new PayResultListener().bindToFragment(this));

    }



    public boolean isBackEnabled() {
        return true;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JoinService service = Router.getInstance().getService(JoinService.class);
        if (service != null) {
            String payResult = service.handleJoinResult(requestCode,
                    resultCode, data);
            // A null result means the request was not a handled join result, so the page is not
            // notified and home is not refreshed.
            if( payResult!=null ){
                callWeb("payCallback", payResult);
                HomeRefreshUtils.refreshHome();
            }
        }
    }

    protected abstract void loadUrl(String url);
    protected abstract void callWeb(String callback, String param);


    @Override
    public void onResume() {
        super.onResume();
        // Exposure is tracked on every resume, whether or not the page still has to load.
        trackPageView2();
        // Until loaded becomes true, every resume loads the url again. In BaseWebViewFragment that
        // happens on the first page event.
        if (!loaded) {
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url);
                KLogger.logVerboseTagged("WebView load url", url);
            }
        }
    }
    // 标识是否已加载
    protected boolean loaded;

    private class PayResultListener extends EventReceiver<Intent> {
        @Override
        public void onEvent(Intent intent) {

            String action = intent.getAction();
            if (TextUtils.equals(action, "ACTION_COIN_SHOP_MONEY_PAY_SUCCESS")) {
                callWeb("onYzMallPaySuccess", null);
            }
        }
    }
    protected void trackPageView2() {
        // Nothing is tracked when the title is empty. The page_id property uses getRouterPath(),
        // not the pageId field.
        if (!TextUtils.isEmpty(getPageTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getRouterPath());
            properties.put("view_tab", getPageTitle());
            ElementTracker.trackViewExposure(properties);
        }
    }
    protected void readArguments() {
        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key. A missing "url" therefore leaves
            // url null, and nothing is loaded on resume.
            url = getArguments().getString("url");
            pageId = getArguments().getString("page_id");

        }
    }
}
