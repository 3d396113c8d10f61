package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.pair.PairCallback;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.web.dialog.FlowWebCommentDialog;
import com.eltalix.yanxishe.web.dialog.WebBottomDialog;
import com.eltalix.yanxishe.web.entity.EditorInfo;
import com.eltalix.yanxishe.web.jsinterface.CommonJsInterface;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import router.Router;
import share.ShareManager;
import util.DataCache;

/**
 * The bridge a page reaches as "bridge": the calls of CommonJsInterface, and payment, sharing, the
 * title bar's right menu, the comment editor and the bottom web sheet. The page's host is
 * getHostActivity / getHostFragment (by default the web view's activity), or an override of
 * getActivity / getFragment.
 */
public class BaseWebJsInterface extends CommonJsInterface {
    /**
     * The page's function that gets a share's result: {"title", "url", "result" (1 shared, 0 not),
     * "share_way"}.
     */
    public static final String SHARE_CALLBACK = "shareCallback";

    public BaseWebJsInterface(EltalixWebView webView) {
        super(webView);
    }

    protected FragmentActivity getHostActivity() {
        Context context = target instanceof EltalixWebView ? ((EltalixWebView) target).getContext() : null;
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    protected Fragment getHostFragment() {
        return null;
    }

    @Override
    protected FragmentActivity getActivity() {
        return getHostActivity();
    }

    @Override
    protected Fragment getFragment() {
        return getHostFragment();
    }

    /**
     * Pays with Ping++: payInfo is the charge the server made, channel "wx" or "alipay". The result
     * comes back to the page as payCallback('success' | 'fail' | 'cancel' ...).
     */
    @JavascriptInterface
    public void pay(String payInfo, String channel) {
        FragmentActivity activity = getActivity();
        JoinService service = Router.getInstance().getService(JoinService.class);
        if (activity == null || service == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (getFragment() != null) {
                service.startJoinForFragment(getFragment(), payInfo, channel);
            } else {
                service.startJoin(activity, payInfo, channel);
            }
        });
    }

    /**
     * Shares a web page ({"title", "description", "image", "url"}) or, with "type": "image", the
     * picture at "image". With "platform" ("wechat", "post") it goes there at once and the result
     * comes back through shareCallback; without one the share sheet opens.
     */
    @JavascriptInterface
    public void share(String params) {
        FragmentActivity activity = getActivity();
        JSONObject json = parse(params);
        if (activity == null || json == null) {
            return;
        }
        String title = json.optString("title");
        String description = json.optString("description");
        String image = json.optString("image");
        String url = json.optString("url");
        boolean isImage = "image".equals(json.optString("type"));
        SHARE_MEDIA media = SHARE_MEDIA.getShareMediaByMediaName(json.optString("platform"));
        activity.runOnUiThread(() -> {
            if (media == null) {
                if (isImage) {
                    ShareManager.getInstance().shareImage(activity, image, null, false, true, null);
                } else {
                    ShareManager.getInstance().share(activity, new BaseShare(url, description, title, image), null);
                }
                return;
            }
            ShareActionHelper helper = new ShareActionHelper(activity);
            helper.setListener(new ShareResultCallback(this, title, isImage ? image : url));
            if (isImage) {
                helper.shareImageUrl(media, image);
            } else {
                helper.shareWebLink(media, title, description, image, url);
            }
        });
    }

    /**
     * Sets the title bar's right menu ({"title", "url", "scheme_url"}); an empty title hides it.
     */
    @JavascriptInterface
    public void setRightMenu(String params) {
        FragmentActivity activity = getActivity();
        JSONObject json = parse(params);
        if (!(activity instanceof RightMenuHost) || json == null) {
            return;
        }
        activity.runOnUiThread(() -> ((RightMenuHost) activity).showRightMenu(json.optString("title"),
                json.optString("url"), json.optString("scheme_url")));
    }

    /**
     * Opens the comment editor for the settings in params (EditorInfo's JSON); what is sent comes
     * back as callback('obj_key', 'content').
     */
    @JavascriptInterface
    public void showEditor(String params, String callback) {
        FragmentActivity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(params)) {
            return;
        }
        EditorInfo info;
        try {
            info = DataCache.getGson().fromJson(params, EditorInfo.class);
        } catch (JsonParseException e) {
            KLogger.logThrowable("BaseWebJsInterface", e);
            return;
        }
        activity.runOnUiThread(() -> FlowWebCommentDialog.Companion.show(activity, info, new PairCallback() {
            @Override
            public void onResult(String objKey, String content) {
                if (!TextUtils.isEmpty(callback)) {
                    callback2Web(callback, objKey, content);
                }
            }
        }));
    }

    /**
     * Opens a page in a sheet from the bottom ({"url", "page_id", "title"}).
     */
    @JavascriptInterface
    public void openBottomWeb(String params) {
        FragmentActivity activity = getActivity();
        JSONObject json = parse(params);
        if (activity == null || json == null || TextUtils.isEmpty(json.optString("url"))) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", json.optString("url"));
        args.putString("page_id", json.optString("page_id"));
        args.putString("page_title", json.optString("title"));
        activity.runOnUiThread(() -> {
            WebBottomDialog dialog = new WebBottomDialog();
            dialog.setArguments(args);
            dialog.show(activity.getSupportFragmentManager(), WebBottomDialog.class.getSimpleName());
        });
    }

    private static JSONObject parse(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params);
        } catch (JSONException e) {
            KLogger.logThrowable("BaseWebJsInterface", e);
            return null;
        }
    }

    /**
     * Gives the page a share's result through its shareCallback.
     */
    public static void forwardShareCallback(BaseWebJsInterface bridge, String shareTitle, String shareUrl,
            boolean isSuccess, SHARE_MEDIA type) {
        if (bridge == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("title", shareTitle);
            json.put("url", shareUrl);
            json.put("result", isSuccess ? 1 : 0);
            json.put("share_way", SHARE_MEDIA.getActionTypeName(type));
        } catch (JSONException e) {
            KLogger.logThrowable("BaseWebJsInterface", e);
        }
        bridge.callback2Web(SHARE_CALLBACK, json.toString());
    }
}
