/*
 * Shows one web page in an EltalixWebView with a title bar, back and close buttons, and an
 * optional right menu. handlerIntent and the ARouter injector fill the page fields from the
 * intent. initData appends the device common params and the status bar height to mBaseUrl, leaving
 * mBaseOriginalUrl as passed, and registers the JS bridge as "bridge"; bindData then loads
 * mBaseUrl. Pay success intents and join results reach the page by running JavaScript in it, and a
 * WebFinishEvent closes the activity with RESULT_OK.
 */
package com.eltalix.yanxishe.web;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.v2.BaseAct;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.service.join.JoinService;
import com.eltalix.yanxishe.tools.HomeRefreshUtils;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

import navbar.NavBarHelper;

import net.jalrenix.DeviceInfo;
import net.jalrenix.UriParams;

import util.DensityHelper;
import util.AppContextProvider;

import app.event.EventReceiver;
import app.event.RxBus;

import router.Router;

import java.util.Map;

@Route(path = WebViewActivity.ROUTER_PATH)
public class WebViewActivity extends BaseAct
    implements View.OnClickListener, RightMenuHost {

  protected TextView titleView;
  protected EltalixWebView webView;
  protected BackButton backButton;
  protected TextView closeButton;
  protected RelativeLayout webLayout;
  protected TextView rightMenuView;
  protected DragCloseLayout dragCloseLayout;

  /**
   * Written by the generated injector by key; the url and original url fields share the "url" key.
   */
  @Autowired(name = "title")
  public String mBaseTitle;
  @Autowired(name = "is_fragment")
  public int isFragment;
  @Autowired(name = "url")
  public String mBaseUrl;
  @Autowired(name = "url")
  public String mBaseOriginalUrl;
  @Autowired(name = "page_id")
  public String mBasePageId;
  @Autowired(name = "entrance")
  public String mEntrance;
  @Autowired(name = "page_from")
  public String mPageFrom;
  @Autowired(name = "app_channel")
  public String mAppChannel;

  public static final String IS_NEBULA = "is_nebula";
  public static final String URL = "url";
  private final String appChannelKey = "app_channel";
  private final String titleKey = "title";
  private final String pageIdKey = "page_id";
  public static final String ROUTER_PATH = "/web/default";

  /**
   * 是否隐藏导航栏 1=隐藏 0=不隐藏
   */
  public static final String STYLE_HIDE_NBAR = "hide_nbar";
  /**
   * 状态栏高度参数
   */
  public static final String STYLE_SBAR_HIEGHT = "sbar_height";

  /**
   * 定义 action 参数的值为：ACTION_COIN_SHOP_MONEY_PAY_SUCCESS 代表支付成功，需要通知网页
   */
  public static final String ACTION_COIN_SHOP_MONEY_PAY_SUCCESS =
      "ACTION_COIN_SHOP_MONEY_PAY_SUCCESS";
  /**
   * 网页关闭，参数传递的action
   */
  public static final String ACTION_WEBACTIVITY_FINISH = "action_webactivity_finish";

  @Override protected int getSceneTag() {
    return 185754;
  }

  /**
   * An empty mBaseUrl loads nothing.
   */
  @Override protected void bindData() {
    // 设置返回按钮图标
    backButton.setIcon(28, 28, 20, R.drawable.svg_back_arrow);

    if (!TextUtils.isEmpty(mBaseUrl)) {
      webView.loadOrignUrl(mBaseUrl);
    }
  }

  @Override protected void bindListener() {
    backButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);

    // The title comes from the loaded address or from a page event, skipping blank pages and the
    // error page marked by "网页无法打开". URL overriding is left to the WebView, and resource requests
    // go through ResourceInterceptHelper.
    webView.setHdWebViewClientListener(new WebViewHost.WebViewListener() {

      @Override public void onPageStarted() {
      }

      @Override public void onPageLoad(WebViewHost hdWebViewHost, String url) {
        if (!TextUtils.isEmpty(url) && !url.contains("about:blank") &&
            !url.contains("网页无法打开")) {
          titleView.setText(url);
        }
      }

      @Override public void onPageFinished() {
      }

      @Override public void onPageEvent(String s, String s1) {
        if (!TextUtils.isEmpty(s) && !s.contains("about:blank") &&
            !s.contains("网页无法打开")) {
          titleView.setText(s);
        }
      }

      @Override public boolean shouldOverrideUrl(String url) {
        return false;
      }

      @Override public WebResourceResponse shouldInterceptRequest(WebView view,
          WebResourceRequest request) {
        return ResourceInterceptHelper.interceptRequest(this, view, request);
      }
    });

    // Both subscriptions are tied to this activity through bindToActivity.
    RxBus.getInstance().subscribeIntent(new PaySuccessListener().bindToActivity(this));
    RxBus.getInstance()
        .eventsOf(WebFinishEvent.class)
        .subscribe(
            new EventReceiver<WebFinishEvent>() {
              @Override public void onEvent(WebFinishEvent webFinishEvent) {
                setResult(RESULT_OK);
                finish();
              }
            }.bindToActivity(this));
  }

  /**
   * Reacts only to intents whose action is ACTION_COIN_SHOP_MONEY_PAY_SUCCESS, by calling the
   * page's onYzMallPaySuccess function.
   */
  private class PaySuccessListener extends EventReceiver<Intent> {
    @Override public void onEvent(Intent intent) {
      if (TextUtils.equals(intent.getAction(), ACTION_COIN_SHOP_MONEY_PAY_SUCCESS)) {
        // 通知网页支付成功
        webView.loadOrignUrl("javascript:onYzMallPaySuccess()");
      }
    }
  }

  /**
   * The address as passed in, without the params that initData appends to mBaseUrl.
   */
  public String getOriginalUrl() {
    return mBaseOriginalUrl;
  }

  /**
   * Non-empty extras overwrite the title, url, original url and page id, and each becomes null
   * when its key is missing; the method returns whether mBaseUrl is non-empty.
   */
  @Override protected boolean handlerIntent(Intent intent) {
    if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
      mBaseTitle = getIntent().getExtras().getString(titleKey);
      mBaseUrl = getIntent().getExtras().getString(URL);
      mBaseOriginalUrl = getIntent().getExtras().getString(URL);
      mBasePageId = getIntent().getExtras().getString(pageIdKey);
    }
    return !TextUtils.isEmpty(mBaseUrl);
  }

  @Override protected void initData() {
    if (!TextUtils.isEmpty(mBaseTitle)) {
      titleView.setText(mBaseTitle);
    }
    // Example: a status bar height of 72 px adds "sbar_height" with the value "72" to the common
    // params before they are appended to mBaseUrl.
    final Map<String, String> map = DeviceInfo.getCommonParams();
    String statusBarHeight = String.valueOf(
        DensityHelper.getInstance().getStatusBarHeight(AppContextProvider.getContext()));
    if (!TextUtils.isEmpty(statusBarHeight)) {
      map.put(WebViewActivity.STYLE_SBAR_HIEGHT, statusBarHeight.trim());
    }
    if (map.size() != 0) {
      mBaseUrl = DeviceInfo.appendParams(mBaseUrl, map);
    }

    BaseWebJsInterface jsInterface = createJsBridge();
    webView.setJsInterface(jsInterface, "bridge");
  }

  @Override protected void initView() {
    titleView = (TextView) findViewById(R.id.toolbar_title);
    webView = (EltalixWebView) findViewById(R.id.webview);
    backButton = (BackButton) findViewById(R.id.back_web);
    closeButton = findViewById(R.id.text_web_close);
    webLayout = findViewById(R.id.layout_web);
    rightMenuView = findViewById(R.id.tv_right_menu);
    dragCloseLayout = findViewById(R.id.web_content);
    webView.setShowLoadingOnLoad(true);
    webView.setWebViewFullPage(true);
  }

  /**
   * Subclasses may override this to supply another bridge; this one gives BaseWebJsInterface this
   * activity.
   */
  protected BaseWebJsInterface createJsBridge() {
    return new BaseWebJsInterface(webView) {
      @Override protected AbsBaseActivity getActivity() {
        return WebViewActivity.this;
      }
    };
  }

  protected void finishWithResult() {
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Sets the url and the original url to the same value, as handlerIntent does.
   */
  protected void setBaseParams(String title, String url, String pageId) {
    mBaseTitle = title;
    mBaseUrl = url;
    mBaseOriginalUrl = url;
    mBasePageId = pageId;
  }

  /**
   * When JoinService returns a string for this result, it is passed to the page's payCallback and
   * the home page is refreshed; a null string leaves the page untouched.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    JoinService service = Router.getInstance().getService(JoinService.class);
    if (service != null && webView != null) {
      String joinCallBack = service.handleJoinResult(requestCode, resultCode, data);
      if (joinCallBack != null) {
        webView.loadOrignUrl("javascript:payCallback ('" + joinCallBack + "')");
        HomeRefreshUtils.refreshHome();
      }
    }
  }

  /**
   * Steps back through the page history first; the activity closes only when no history is left.
   */
  @Override public void onBackPressed() {
    if (!webView.goBackInHasHistory()) {
      super.onBackPressed();
    }
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    // RESULT_OK is set before going back, so it still holds whenever the activity finishes later.
    if (id == R.id.back_web) {
      setResult(RESULT_OK);
      if (!webView.goBackInHasHistory()) {
        finish();
      }
    } else if (id == R.id.text_web_close) {
      finishWithResult();
    }
  }

  /**
   * webView is used here, so super.onCreate must already have found it; the restored state is what
   * onSaveInstanceState saved. The keyboard adjuster is attached last, once the layout exists.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    if (savedInstanceState != null) {
      webView.restoreState(savedInstanceState);
    }
    KLogger.logDebugTagged(TAG,
        "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
    KeyboardAdjuster.attach(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    webView.onDestroy();
  }

  @Override protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    webView.saveState(outState);
  }

  /**
   * Example: a url with hide_nbar=1 hides the nav bar around layout_web, "0" keeps it, and a
   * non-number such as "yes" throws inside the try and is ignored.
   */
  @Override protected void setContentView() {
    setContentView(R.layout.activity_webview);
    KLogger.logDebugTagged(TAG, "setContentView() called");

    // 根据 url 参数决定是否隐藏导航栏
    if (!TextUtils.isEmpty(mBaseUrl)) {
      try {
        Uri uri = Uri.parse(mBaseUrl);
        String isHideNBar = UriParams.getQueryParam(uri, STYLE_HIDE_NBAR);

        if (!TextUtils.isEmpty(isHideNBar)) {
          if (1 == Integer.parseInt(isHideNBar)) {
            NavBarHelper.setNavBarHidden(true, this, R.id.layout_web);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * An empty title hides the menu. On click, a url is loaded in the web view and takes priority;
   * otherwise a scheme url is opened through the router.
   */
  @Override public void showRightMenu(String title, final String url, final String schemeUrl) {
    if (TextUtils.isEmpty(title)) {
      rightMenuView.setVisibility(View.GONE);
      return;
    }
    rightMenuView.setVisibility(View.VISIBLE);
    rightMenuView.setText(title);
    rightMenuView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (!TextUtils.isEmpty(url) && webView != null) {
          webView.loadOrignUrl(url);
          return;
        }

        if (!TextUtils.isEmpty(schemeUrl)) {
          Router.getInstance().build(Uri.parse(schemeUrl)).navigation(mContext);
        }
      }
    });
  }
}
