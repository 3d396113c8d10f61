/*
 * Bridges calls from H5 page JavaScript into the Android app and sends results back by loading
 * javascript: URLs into the hosting web view. Each exposed method reads the holder through the
 * abstract getActivity() and the optional getFragment(), and works on the shared target object,
 * which is cast to WebViewHost, EltalixWebView or View only when it is one. JavaScript interface
 * methods run off the main thread, so UI work is posted through runOnUiThread. Replies all go
 * through the callback2Web overloads, which build a call expression and escape its string
 * arguments. Close requests can also arrive as bus events, filtered by getEventTargetKey().
 */
package com.eltalix.yanxishe.web.jsinterface;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.impl.AccountManager;
import app.callback.ActionModeCallback;
import app.callback.ActionModeListener;
import app.event.EventReceiver;
import app.event.RxBus;
import app.web.jsbridge.WebBridgeCallback;

import com.eltalix.connect.GsonHelper;
import com.eltalix.connect.event.SessionInvalidEvent;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.dialog.itemlist.ItemData;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.service.flow.FlowEditService;
import com.eltalix.yanxishe.web.AbsBaseWebViewFragment;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.web.entity.TempData;
import com.eltalix.yanxishe.web.entity.TempGetData;
import com.eltalix.yanxishe.web.event.WebCloseEvent;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperation;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOperationsInfo;
import com.eltalix.yanxishe.web.jsinterface.dialog.WebOptionsSelectDialog;
import com.eltalix.yanxishe.web.model.AuthenticationModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import update.UpdateChecker;

import net.jalrenix.DeviceInfo;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import util.ActivityUtils;
import util.CollectionUtils;
import util.DataCache;
import util.NetworkUtils;

import router.Router;

/**
 * H5中的JavaScript传入数据到Android端时使用的基类实现
 */

public abstract class CommonJsInterface {
    /**
     * The object the bridge acts on, normally the web view or its host; null or an unexpected type
     * makes the target-specific methods do nothing.
     */
    protected Object target;

    public CommonJsInterface(Object target) {
        this.target = target;
    }

    // -----  获取APP相关信息  -----------------------------------------------------------------------

    // 获取app版本名称
    @JavascriptInterface
    public void getAppVersion(String callback) {
        // The version is read and returned on the main thread; if getActivity() returns null this
        // line throws, because there is no null check here.
        getActivity().runOnUiThread(() -> {
            callbackAppVersion(callback);
        });
    }
    private void callbackAppVersion(String callback) {
        // The reply is the plain version name, e.g. callback "onVer" with version "1.2" loads
        // javascript:onVer('1.2').
        callback2Web(callback, ActivityUtils.getVersionName(getActivity()));
    }

    // 鉴权信息
    public static final String H5_PHONE_IMEI = "imei";
    /**
     * Keys used to read values out of the map returned by DeviceInfo.getDeviceParams().
     */
    public static final String H5_PHONE_VERSION_NAME = "versionName";

    // 将鉴权的认证信息返回到web页
    @JavascriptInterface
    public void getAppBaseInfo(String callback) {
        // The model is built on the bridge thread and only the reply is posted to the main thread;
        // any exception is logged under event code 100001 and the page gets no reply.
        try{
            AuthenticationModel model = new AuthenticationModel();

            AuthenticationModel.CommonParamsBean commonParamsBean = new AuthenticationModel.CommonParamsBean();
            AuthenticationModel.SessionBean sessionBean = new AuthenticationModel.SessionBean();
            Map<String, String> deviceInfoMap = DeviceInfo.getDeviceParams();

            String imel = deviceInfoMap.get(H5_PHONE_IMEI);
            String versionName = deviceInfoMap.get(H5_PHONE_VERSION_NAME);
            commonParamsBean.setImei(imel);
            commonParamsBean.setVersionName(versionName);

            UserToken currentUserToken = AccountManager.getInstance().getToken();
            User user = AccountManager.getInstance().getUser();
            // With no logged-in token the session part stays empty, but the user info and common
            // params are still sent.
            if (currentUserToken != null) {
                sessionBean.setToken(currentUserToken.getAccessToken());
                sessionBean.setAccessExpire(currentUserToken.getAccessExpire());
                sessionBean.setRefreshAfter(currentUserToken.getRefreshAfter());
            }

            commonParamsBean.setNet(NetworkUtils.getNetworkType());
            model.setCommon_params(commonParamsBean);
            model.setSession(sessionBean);
            model.setUser_info(user);


            // If serialization yields null, callback2Web sends the callback with no argument, e.g.
            // javascript:cb().
            String authInfo = GsonHelper.getInstance().toJsonOrNull(model);
            getActivity().runOnUiThread(() -> {
                callbackAuthInfo(callback, authInfo);
            });
        }catch (Exception e){
            KLogger.recordEventWithCode("web", 100001, "鉴权信息", "鉴权信息获取失败:" + e.getMessage(), "BaseJsInterface");
        }
    }
    private void callbackAuthInfo(String callback, String authInfo) {
        // Failures while sending are logged with the same event code as failures while building,
        // but with a different message.
        try{
            callback2Web(callback, authInfo);
        }catch (Exception e){
            KLogger.recordEventWithCode("web", 100001, "鉴权信息", "鉴权信息发送失败:" + e.getMessage(), "BaseJsInterface");
        }
    }

    // ----  关闭网页相关操作  ---------------------------------------------------------------------------
    @JavascriptInterface
    public void closePage() {
        // No activity means there is nothing to finish.
        if (getActivity() == null) {
            return;
        }

        // fragment处理判断是否进行页面回退
        if (getFragment() != null && getFragment() instanceof AbsBaseWebViewFragment) {
            // When the fragment reports back handling as enabled, the request is dropped and the
            // activity stays open.
            boolean isHandleBack = ((AbsBaseWebViewFragment) getFragment()).isBackEnabled();
            if (isHandleBack == true) {
                return;
            }
        }

        // finish() is called on the main thread.
        getActivity().runOnUiThread(() -> {
            closeActivity();
        });
    }
    private void closeActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @JavascriptInterface
    public void closeWebsite(String content) {
        // An empty content string is ignored; otherwise it is posted as a WebCloseEvent for any
        // subscribed bridge whose key matches.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RxBus.getInstance().post(new WebCloseEvent(content));
    }

    @JavascriptInterface
    public void closeWebsite() {
        // Same guard and back check as closePage, but it also broadcasts a refresh request before
        // finishing.
        if (getActivity() == null) {
            return;
        }

        // fragment处理判断是否进行页面回退
        if (getFragment() != null && getFragment() instanceof AbsBaseWebViewFragment) {
            boolean isHandleBack = ((AbsBaseWebViewFragment) getFragment()).isBackEnabled();
            if (isHandleBack == true) {
                return;
            }
        }

        getActivity().runOnUiThread(() -> {
            closeWebsiteAndRefresh();
        });
    }


    private void closeWebsiteAndRefresh() {
        //【part1】刷新挂起窗口的代码
        Intent intent = new Intent("H5_ACTION_REFRESH_MAIN_HOME_AND_SUSPEND_WINDOW");
        // The Intent is only a carrier on RxBus; it is posted as an event, not started or
        // broadcast through the system.
        RxBus.getInstance().post(intent);

        // 【part2】 关闭当前窗口的代码
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 接收到 web 页面发送的关闭事件之后，需要在窗口内部“关闭”掉当前窗口。
     */
    public void registH5CloseEvent() {
        // Each call adds one more subscription; the subscriber holds this bridge only weakly.
        RxBus.getInstance()
                .eventsOf(WebCloseEvent.class)
                .subscribe(new CloseEventSubscriber(this));
    }

    /**
     * h5关闭事件响应结构体
     */
    static class CloseEventSubscriber extends EventReceiver<WebCloseEvent> {
        /**
         * A weak reference lets the bridge be collected while the bus subscription still exists;
         * after that, events are ignored.
         */
        WeakReference<CommonJsInterface> ref;

        public CloseEventSubscriber(CommonJsInterface target) {
            ref = new WeakReference<>(target);
        }

        @Override
        public void onEvent(WebCloseEvent event) {
            if (ref == null) {
                return;
            }
            CommonJsInterface target = ref.get();
            if (target == null) {
                return;
            }
            // The event is handled only when its target matches this bridge's key; the key is null
            // unless a subclass overrides getEventTargetKey().
            if (!event.isTarget(target.getEventTargetKey())) {
                return;
            }

            // Goes through closePage, so the back-enabled check can still keep the page open.
            target.closePage();
        }
    }

    /**
     * 设置需要过滤的目标
     *
     * @return 目标key值（用于和外部发送的订阅目标key值一致）
     */
    protected String getEventTargetKey() {
        // Subclasses return the key that WebCloseEvent content must match for their page to close.
        return null;
    }

    // ----  网页跳转相关操作  ----------------------------------------------------------------------------
    @JavascriptInterface
    public void open(String url) {
        if (getActivity() == null) {
            return;
        }
        // Empty URLs are ignored; any other string is parsed and handed to the Router on the main
        // thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        getActivity().runOnUiThread(() -> {
            navigateToUri(uri);
        });
    }
    private void navigateToUri(Uri uri) {
        Router.getInstance()
                .buildUri(uri)
                .navigation(getActivity());
    }


    @JavascriptInterface
    public void showWebImage(String[] imgs, int pos) {
        // A null or empty array opens nothing; pos is passed through unchecked as the start index.
        if (imgs != null && imgs.length > 0) {

            final ArrayList<String> imgUrls = new ArrayList<>(Arrays.asList(imgs));

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", imgUrls);
            bundle.putInt("index", pos);
            bundle.putInt("share_source", 0);
            Router.getInstance()
                    .buildPath("/preview/image")
                    .with(bundle)
                    .navigation(getActivity());
        }
    }

    // 查看大图网址
    @JavascriptInterface
    public void openLsfImage(String curImgUrl) {
        // With no target there is no list of page images to open.
        if (target == null) {
            return;
        }

        List<String> imgs = null;

        if (target instanceof WebViewHost) {
            // Only a WebViewHost can supply the page's image list; otherwise a single-image list
            // is built.
            imgs = ((WebViewHost) target).getAllImgResourseList();
        }

        if (imgs == null) {
            imgs = new ArrayList<>();
            imgs.add(curImgUrl);
        }

        final int index;
        // The start index is where the clicked URL first appears, e.g. list [a, b, c] and url b
        // gives index 1; a URL not in the list is put first, e.g. [a, b] with x gives [x, a, b]
        // and index 0.
        if (imgs.contains(curImgUrl)) {
            index = imgs.indexOf(curImgUrl);
        } else {
            imgs.add(0, curImgUrl);
            index = 0;
        }

        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList, which holds for the list built here; a
        // host-supplied list must be one too.
        bundle.putStringArrayList("images", (ArrayList<String>) imgs);
        bundle.putInt("index", index);
        bundle.putInt("share_source", 0);
        Router.getInstance()
                .buildPath("/preview/image")
                .with(bundle)
                .navigation(getActivity());
    }

    // ----  登录状态相关操作  ------------------------------------------------------------------------------
    // 发送会话失效事件
    @JavascriptInterface
    public void sessionInvalid(String msg) {
        // Without an activity the event is not posted.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            postSessionInvalid(msg);
        });
    }

    /**
     * Posts the page's message on the bus as a SessionInvalidEvent for whatever listens for
     * session expiry.
     */
    private static void postSessionInvalid(String msg) {
        RxBus.getInstance().post(new SessionInvalidEvent(msg));
    }

    // -------  缓存相关操作  -----------------------------------------------------------------------------
    // 将信息缓存在本地app中
    @JavascriptInterface
    public void cacheTempData(String dataJson) {
        // Malformed JSON is printed and ignored, leaving tempData null so nothing is cached.
        TempData tempData= null;
        try{
            if (!TextUtils.isEmpty(dataJson)) {
                tempData = DataCache.getGson().fromJson(dataJson, TempData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing or empty key is ignored; an empty value deletes the key, e.g.
        // {key:"k",value:""} removes k.
        if (tempData != null && !TextUtils.isEmpty(tempData.getKey())) {
            if (TextUtils.isEmpty(tempData.getValue())) {
                DataCache.getTempCache().remove(tempData.getKey());
            } else {
                DataCache.getTempCache().put(tempData.getKey(), tempData.getValue());
            }
        }
    }

    // 将信息从本地app中读取出来
    @JavascriptInterface
    public void getCacheTempData(String dataJson) {
        // Same parsing as cacheTempData, but the JSON names a key and the callback to reply to.
        TempGetData tempDataGet = null;
        try{
            if (!TextUtils.isEmpty(dataJson)) {
                tempDataGet = DataCache.getGson().fromJson(dataJson, TempGetData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (tempDataGet != null && !TextUtils.isEmpty(tempDataGet.getKey())) {
            Object data = DataCache.getTempCache().get(tempDataGet.getKey());
            // Only String values are returned; a missing key or any other value type falls through
            // to an empty reply.
            if (data instanceof String) {
                if (!TextUtils.isEmpty(tempDataGet.getCallback())) {
                    callback2Web(tempDataGet.getCallback(), data.toString());
                    return;
                }
            }
        }

        // An empty reply calls the callback with no argument; with no callback name nothing is
        // sent at all.
        if (tempDataGet != null && !TextUtils.isEmpty(tempDataGet.getCallback())) {
            callback2Web(tempDataGet.getCallback(), null);
        }
    }

    // -----  前端App交互  --------------------------------------------------------------------------------
    // 控制滑动关闭是否可用
    @JavascriptInterface
    public void slideCloseEnable(String param) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }
        // parseBoolean gives true only for "true" in any case, so "1" or "yes" disables sliding;
        // unlike nested scrolling, this is applied on the calling thread.
        final boolean enable = Boolean.parseBoolean(param);
        if (target instanceof WebViewHost) {
            ((WebViewHost) target).setSlideCloseEnable(enable);
        }
    }

    // 控制嵌套滚动是否可用
    @JavascriptInterface
    public void setNestedScrollingEnabled(String param) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(param)) {
            return;
        }

        // The flag is parsed and applied on the main thread.
        getActivity().runOnUiThread(() -> applyNestedScrolling(param));
    }
    private void applyNestedScrolling(String param) {
        final boolean enable = Boolean.parseBoolean(param);
        if (target instanceof WebViewHost) {
            ((WebViewHost) target).setNestedScrollingEnabled(enable);
        }
    }

    // 检测App的版本
    @JavascriptInterface
    public void updateApp() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            checkAppUpdate();
        });
    }
    private void checkAppUpdate() {
        // Starts the app update check with the activity; the meaning of the two flags is defined
        // by UpdateChecker.
        UpdateChecker.checkUpdate(getActivity(), false, true);
    }

    // 控制文本选择菜单是否可用
    @JavascriptInterface
    public void setSelectionMenu(String params) {
        KLogger.logDebugTagged("BaseJsInterface", "setSelectionMenu-----------");
        KLogger.logFile(params);
        // Defaults to leaving the selection menu alone when the JSON cannot be parsed.
        boolean closeSelection = false;
        try {
            JSONObject o = new JSONObject(params);
            // optInt returns 0 for a missing or non-numeric "enable", so those cases also turn the
            // menu off.
            closeSelection = o.optInt("enable") == 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (closeSelection && target instanceof EltalixWebView) {
            // An action mode callback whose listeners do nothing is installed on the web view to
            // replace its text selection menu.
            ActionModeCallback callback = new ActionModeCallback(new ActionModeListener() {
                @Override
                public void onActionModeStart() {
                }

                @Override
                public void onActionModeEnd() {
                }
            });

            ((EltalixWebView) target).setActionModeCallback(callback);
        }
    }

    // js 隐藏或者显示进度框
    @JavascriptInterface
    public void showOrHideLoading(String show) {
        KLogger.logVerboseTagged("CommonJsInterface", "showOrHideLoading:" + show);
        if (getActivity() == null) {
            return;
        }
        // Only AbsBaseActivity hosts are handled; the visibility itself is set on the target, with
        // "true" showing and anything else hiding.
        if (getActivity() instanceof AbsBaseActivity) {
            getActivity().runOnUiThread(() -> setLoadingVisible(show));
        }
    }
    private void setLoadingVisible(String show) {
        if (target instanceof WebViewHost) {
            ((WebViewHost) target).showLoading(Boolean.parseBoolean(show));
        }
    }

    // 收到js 键盘相关操作
    @JavascriptInterface
    public void showKeyboard(String show) {
        KLogger.logVerboseTagged("CommonJsInterface", "showKeyboard:" + show);
        if (getActivity() == null) {
            return;
        }
        // Only AbsBaseActivity provides the keyboard helpers used below.
        if (getActivity() instanceof AbsBaseActivity) {
            AbsBaseActivity activity = (AbsBaseActivity) getActivity();
            if (Boolean.parseBoolean(show)) {
                // Focus is requested on the main thread while showKeyboard() is called straight
                // away on the calling thread.
                activity.runOnUiThread(() -> focusTarget());
                activity.showKeyboard();
            } else {
                activity.hideKeyboard();
            }
        }
    }
    private void focusTarget() {
        // Only a View target can take focus.
        if (target != null && target instanceof View) {
            ((View) target).requestFocus();
        }
    }

    // ----- 流程图相关操作 ------------------------------------------------------------------------

    // 编辑流程图
    @JavascriptInterface
    public void updateFlow(String data) {
        // Empty data is ignored; otherwise the raw string is logged and passed on to open the flow
        // editing page.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        KLogger.logFile(data);
        FlowEditService.FlowEditDispatcher.openFlowPage(data);
    }

    // -----  web回调机制  ----------------------------------------------------------------------------

    public void callback2Web(String callbackJs, String callbackDataStr) {
        // Uses the holder's activity and this bridge's target.
        callback2Web(getActivity(), target, callbackJs, callbackDataStr);
    }

    /**
     * Builds javascript:name('data') or javascript:name() when data is null; callbackJs is
     * inserted as given, so it must already be a valid callable expression in the page.
     */
    public static void callback2Web(FragmentActivity activity, Object target, String callbackJs, String callbackDataStr) {
        if (activity == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("javascript:");
        buffer.append(callbackJs);

        if (callbackDataStr != null) {
            buffer.append("(" + "'" + escapeJsString(callbackDataStr) + "'" + ")");
        } else {
            buffer.append("(" + ")");
        }

        // The script is loaded only when the target is a WebViewHost, and always on the main
        // thread.
        if (target instanceof WebViewHost) {
            activity.runOnUiThread(() -> loadBufferUrl(target, buffer));
        }
    }
    private static void loadBufferUrl(Object target, StringBuffer buffer) {
        ((WebViewHost) target).loadOrignUrl(buffer.toString());
    }
    /**
     * Sends two separately escaped string arguments, e.g. cb with "7" and "share" loads
     * javascript:cb('7','share').
     */
    private void loadCallbackString(String callbackJs, String callbackDataStr1, String callbackDataStr2) {
        ((WebViewHost) target).loadOrignUrl("javascript:" + callbackJs + "(" + "'" + escapeJsString(callbackDataStr1) + "'" + "," + "'" + escapeJsString(callbackDataStr2) + "'" + ")");
    }
    /**
     * The data and the flag are joined into one string argument, e.g. "abc" and true give
     * javascript:cb('abc,true').
     */
    private void loadCallbackBoolean(String callbackJs, String callbackDataStr, boolean b) {
        ((WebViewHost) target).loadOrignUrl("javascript:" + callbackJs + "(" + "'" + escapeJsString(callbackDataStr + "," + b) + "'" + ")");
    }

    /**
     * Escapes a value for a single-quoted JavaScript string in a javascript: URL, which the
     * WebView percent-decodes before running it.
     */
    private static String escapeJsString(String s) {
        // A null value becomes the text null, which the callers wrap in quotes, so JavaScript
        // receives the string 'null' rather than null.
        if (s == null) {
            return "null";
        }
        StringBuilder escaped = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Backslash and quote are escaped so the value cannot end the quoted literal, line and
            // paragraph separators because they end a JavaScript line, and % so the URL decoding
            // turns it back, e.g. it's 50% becomes it\'s 50%25.
            switch (c) {
                case '\\': escaped.append("\\\\"); break;
                case '\'': escaped.append("\\'"); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                case '\u2028': escaped.append("\\u2028"); break;
                case '\u2029': escaped.append("\\u2029"); break;
                case '%': escaped.append("%25"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void callback2Web(String callbackJs, String callbackDataStr1, String callbackDataStr2) {
        // Same guards as the single-value overload; the reply is built in loadCallbackString.
        if (getActivity() == null) {
            return;
        }

        if (target instanceof WebViewHost) {
            getActivity().runOnUiThread(() -> loadCallbackString(callbackJs, callbackDataStr1, callbackDataStr2));
        }
    }

    public void callback2Web(String callbackJs, String callbackDataStr, boolean b) {
        // Same guards; the reply is built in loadCallbackBoolean.
        if (getActivity() == null) {
            return;
        }

        if (target instanceof WebViewHost) {
            getActivity().runOnUiThread(() -> loadCallbackBoolean(callbackJs, callbackDataStr, b));
        }
    }

    @JavascriptInterface
    public void showOptionsDialog(String tags, String reply) {
        // tags is JSON for the dialog; a null result or an empty option list shows nothing.
        final WebOperationsInfo webOperationsInfo = DataCache.getGson().fromJson(tags, WebOperationsInfo.class);
        if (webOperationsInfo == null || CollectionUtils.isEmpty(webOperationsInfo.getOption_list())) {
            return;
        }

        // Each option becomes a list item whose text is its name and whose id is its code.
        ArrayList<ItemData> specialInfos = new ArrayList<ItemData>() {
            {
                for (WebOperation webOperation : webOperationsInfo.getOption_list()) {
                    ItemData itemData = new ItemData();
                    itemData.setText(webOperation.getName());
                    itemData.setId(webOperation.getCode());
                    add(itemData);
                }
            }
        };
        // Replies to reply with the option set id plus the chosen item id, or an empty id when
        // showOperations is called.
        WebOptionsSelectDialog webOptionsSelectDialog = new WebOptionsSelectDialog(webOperationsInfo,  specialInfos, "取消", new WebBridgeCallback() {
            @Override
            public void onAction(@Nullable String id) {
                // 返回使用了哪个选项
                callback2Web(reply, webOperationsInfo.getId(), id);
            }

            @Override
            public void showOperations(@NonNull WebOperationsInfo operationsInfo) {
                callback2Web(reply, webOperationsInfo.getId(), "");
            }
        });
        // Needs a non-null activity to show the dialog, since it is not checked here.
        webOptionsSelectDialog.show(getActivity().getSupportFragmentManager(), "WebOptionsSelectDialog");

    }


    // ----- 抽象方法的实现 ---------------------------------------------------------------------------
    /**
     * 具体的持有者，需要自行实现此方法，可以是{@link androidx.fragment.app.FragmentActivity}
     * 或者{@link androidx.fragment.app.Fragment}的子类
     *
     * @return FragmentActivity 返回持有者的FragmentActivity
     */
    protected abstract FragmentActivity getActivity();

    /**
     * 具体的持有者，需要自行实现此方法，可以是{@link androidx.fragment.app.FragmentActivity}
     * 或者{@link androidx.fragment.app.Fragment}的子类
     *
     * @return Fragment 返回持有者的Fragment实例
     */
    protected Fragment getFragment() {
        // The default has no fragment, so the back-enabled check in the close methods is skipped.
        return null;
    }

}
