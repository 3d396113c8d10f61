/*
 * Shows a web page in a dialog-style activity and lets the user share or save a picture of that
 * page. The scroll area follows a width-to-height ratio taken from the launch extras. bindData
 * loads the URL with device parameters and decides which share controls appear. One inner listener
 * takes both web view callbacks and clicks, and any page event sets pageLoaded, which gates the
 * share targets. A share tap asks for storage permission, draws the scroll view into a bitmap on a
 * new thread, stores very tall images as a file, and passes the result to handleShareClick on the
 * main thread.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.share.ShareActionHelper;
import com.eltalix.yanxishe.service.web.WebServiceService;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;
import com.eltalix.yanxishe.web.WebViewHost;
import com.eltalix.yanxishe.web.EltalixWebView;
import com.eltalix.yanxishe.web.R;
import com.eltalix.yanxishe.web.ResourceInterceptHelper;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import util.CollectionUtils;
import util.DensityHelper;
import common.StoragePaths;

import storage.CacheCleaner;

import analytics.PopViewTracker;
import analytics.ShareTracker;

import router.Router;

import app.data.PermissionCallback;

import net.jalrenix.DeviceInfo;

/**
 * Registered with the router under ROUTER_PATH. The generated injector reads the extras named by
 * the keys below into the Autowired fields.
 */
@Route(path = BaseH5DialogActivity.ROUTER_PATH)
public class BaseH5DialogActivity extends AbsBaseActivity {

    public final static String ROUTER_PATH = "/web/pop/share/web";

    /**
     * Intent extra keys. Each one must match the name in its Autowired annotation and the key the
     * injector reads.
     */
    public final static String H5_URL = "h5_url";
    public final static String ASPECT_RATIO = "aspect_ratio";
    public final static String ALLOW_LOCAL = "allow_local";
    public final static String ALLOW_SHARE = "allow_share";
    public static final String SHARE_BTN = "share_btn";
    public static final String PAGE_ID = "page_id";
    public static final String POP_NAME = "pop_name";

    @Autowired(name = H5_URL)
    public String url;
    /**
     * Width-to-height ratio of the scroll area. bindData treats zero or below as square.
     */
    @Autowired(name = ASPECT_RATIO)
    public float scale;
    /**
     * allowSave and allowShare count as enabled only when they equal 1.
     */
    @Autowired(name = ALLOW_LOCAL)
    public int allowSave;
    @Autowired(name = ALLOW_SHARE)
    public int allowShare;
    /**
     * Non-empty text turns on a separate share button that opens the share panel when tapped.
     * Empty text shows the panel at once.
     */
    @Autowired(name = SHARE_BTN)
    public String buttonName;
    @Autowired(name = PAGE_ID)
    public String pageId;
    @Autowired(name = POP_NAME)
    public String popName;


    /**
     * True only when the share button is in use, so that closing the overlay brings that button
     * back.
     */
    private boolean hasShareButton;
    /**
     * Set by any page event from the web view. Until then, the share targets only show a loading
     * toast.
     */
    private boolean pageLoaded = false;
    private View overlayView;
    private ConstraintLayout mainLayout;
    private LinearLayout shareLayout;
    private LinearLayout wxLayout;
    private LinearLayout friendLayout;
    private LinearLayout saveLayout;
    private TextView shareTextView;
    private NestedScrollView scrollView;
    private EltalixWebView webView;
    private CallBackListener callBackListener;
    /**
     * Progress view that is shown while a capture runs and hidden when the capture ends, fails or
     * permission is denied.
     */
    private LinearLayout toastLayout;

    /**
     * Height-to-width ratio above which the capture is shared as a saved file instead of as a
     * bitmap.
     */
    public static final float WX_BUG_MAX_SCALE = 4.0f;

    /**
     * Package that receives file shares and is granted read and write access to the shared file
     * URI.
     */
    public static final String WX_PACKAGENAME = "com.tencent.mm";
    /**
     * 微信好友分享界面
     */
    public static final String WX_FRIEND_CLASSNAME = "com.tencent.mm.ui.tools.ShareImgUI";
    /**
     * 微信朋友圈分享界面
     */
    public static final String WX_FRIEND_CIRCLE_CLASSNAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    @Override
    protected void initView() {
        scrollView = findViewById(R.id.nsv_base_h5_dialog);
        webView = findViewById(R.id.hwv_base_h5_dialog);
        mainLayout = findViewById(R.id.cl_base_h5_dialog_main);
        shareTextView = findViewById(R.id.tv_base_h5_dialog_share);
        shareLayout = findViewById(R.id.ll_base_h5_dialog_share);
        saveLayout = findViewById(R.id.ll_base_h5_dialog_share_save);
        wxLayout = findViewById(R.id.ll_base_h5_dialog_share_wx);
        friendLayout = findViewById(R.id.ll_base_h5_dialog_share_friend);
        overlayView = findViewById(R.id.view_base_h5_dialog);
        toastLayout = findViewById(R.id.toast_base_h5_dialog);
        webView.setUseWideViewPort(false);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The listener must exist before bindListener and bindData hand it to the views and to the
        // web view.
        callBackListener = new CallBackListener();
    }

    @Override
    protected void bindListener() {
        // Tapping the outer layout closes the dialog. The other views open, close or use the share
        // panel, and all of them go through CallBackListener.onClick.
        mainLayout.setOnClickListener(callBackListener);
        shareTextView.setOnClickListener(callBackListener);
        overlayView.setOnClickListener(callBackListener);
        saveLayout.setOnClickListener(callBackListener);
        wxLayout.setOnClickListener(callBackListener);
        friendLayout.setOnClickListener(callBackListener);
    }

    @Override
    protected void bindData() {
        super.bindData();
        //按传入的宽高比设置滚动区域尺寸
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
        if (null != params) {
            if (BaseH5DialogActivity.this.scale > 0) {
                params.dimensionRatio = BaseH5DialogActivity.this.scale + ":1";
            } else {
                params.dimensionRatio = "1:1";
            }
        }
        scrollView.setLayoutParams(params);
        webView.setNestedScrollingEnabled(false);
        // 开启大图模式
        webView.setAllImagesClickShow(true);

        // Text is zoomed to 115 percent.
        webView.setTextZoom(115);
        webView.setWebviewHeightWrap(true);
        // 绑定webView
        WebServiceService service = Router.getInstance().getService(WebServiceService.class);
        if (null != service) {
            service.bindWebView(webView, (AbsBaseActivity) mContext);
        }
        webView.setShowLoadingOnLoad(false);
        webView.setHdWebViewClientListener(callBackListener);
        // deviceWidth is the screen width minus 72 dp of side padding, in pixels. At 1080 px and 3
        // px per dp, that is 1080 - 216 = 864.
        int leftRightPadding = 72;
        int width = DensityHelper.getInstance().getScreenWidth(mContext) - DensityHelper.getInstance().dp2px(leftRightPadding);
        Map<String, String> paramsMap = DeviceInfo.getParams();
        paramsMap.put("deviceWidth", String.valueOf(width));
        // url is replaced by the version with device parameters, so the tracking below also
        // records the full URL.
        url = DeviceInfo.appendParams(url, paramsMap);
        webView.loadOrignUrl(url);

        // With sharing on, a non-empty buttonName shows the button and keeps the panel for later;
        // otherwise the panel shows at once. allowSave is only checked inside this branch.
        if (allowShare == 1) {
            if (!TextUtils.isEmpty(buttonName)) {
                hasShareButton = true;
                shareTextView.setVisibility(View.VISIBLE);
                shareTextView.setText(buttonName);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
            if (allowSave == 1) {
                saveLayout.setVisibility(View.VISIBLE);
            } else {
                saveLayout.setVisibility(View.GONE);
            }
        } else {
            hasShareButton = false;
        }

        // track
        EventProperties properties = new EventProperties();
        // page_id here is the route path, while the share events later use the pageId extra.
        properties.put("page_id", getRouterPath());
        properties.put("pop_name", popName);
        properties.put("content_url", url);
        PopViewTracker.trackPopView(properties);

    }

    @Override
    protected int getSceneTag() {
        return 185837;
    }

    /**
     * One object serves as both web view listener and click listener. Besides request
     * interception, only onPageEvent and onClick carry behaviour.
     */
    private class CallBackListener implements WebViewHost.WebViewListener, View.OnClickListener {

        @Override
        public void onPageStarted() {
        }

        @Override
        public void onPageFinished() {
        }

        @Override
        public void onPageLoad(WebViewHost view, String filePath) {
        }

        @Override
        public void onPageEvent(String eventName, String param) {
            // Any event name counts, and the parameters are ignored.
            BaseH5DialogActivity.this.pageLoaded = true;
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            // Returning false leaves every URL to the web view itself.
            return false;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cl_base_h5_dialog_main) {
                BaseH5DialogActivity.this.finish();
            } else if (id == R.id.tv_base_h5_dialog_share) {
                // Opening the panel hides the button and shows the overlay; tapping the overlay
                // reverses this.
                shareTextView.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.view_base_h5_dialog) {
                shareLayout.setVisibility(View.INVISIBLE);
                overlayView.setVisibility(View.INVISIBLE);
                if (hasShareButton) {
                    shareTextView.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.ll_base_h5_dialog_share_wx
                    || id == R.id.ll_base_h5_dialog_share_friend
                    || id == R.id.ll_base_h5_dialog_share_save) {
                // Share targets need a loaded page, because the capture draws what the web view
                // has rendered. The progress view stays up until the capture flow hides it.
                if (BaseH5DialogActivity.this.pageLoaded) {
                    toastLayout.setVisibility(View.VISIBLE);
                    shareDialogContent(v);
                } else {
                    ToastUtils.showShort("正在加载页面");
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Request interception is passed to the shared helper together with this listener.
            return ResourceInterceptHelper.interceptRequest(this, view, request);
        }
    }

    private void shareDialogContent(final View v) {
        // When the context is not an AbsBaseActivity, nothing is requested and no share happens.
        if (mContext instanceof AbsBaseActivity) {
            ((AbsBaseActivity) mContext).doRequestStoragePermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Holds the share way label that handleShareClick sets before tracking.
                    final AtomicReference<String> shareWay = new AtomicReference<>("");
                    EventProperties properties = new EventProperties();
                    properties.put("page_id", pageId);
                    properties.put("content_type", popName);
                    // The content height is read here on the main thread, before the capture runs
                    // on a new thread.
                    final int countHeight = webView.getCountHeight();

                    //截取页面图片，过长时保存为文件，用来分享
                    Observable
                            .fromCallable(() -> {
                                Object obj = captureShareContent(countHeight);
                                return obj;
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(obj -> handleShareClick(v, shareWay, properties, obj), throwable -> {
                                throwable.printStackTrace();
                                toastLayout.setVisibility(View.INVISIBLE);
                            });
                }

                @Override
                public void onDenied() {
                    // A denied permission only hides the progress view; nothing is shared or
                    // tracked.
                    toastLayout.setVisibility(View.INVISIBLE);
                }

                private Object captureShareContent(int countHeight) throws Exception {
                    Bitmap bitmap = getBitmapByView(countHeight);
                    if (bitmap != null) {
                        // Example: a 900 by 4000 capture has a ratio of about 4.44, which is above
                        // 4.0, so it is saved to a file. A 900 by 3000 capture gives 3.33 and
                        // stays a bitmap.
                        float scale = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                        if (scale > WX_BUG_MAX_SCALE) {
                            //图片高度超过宽度4倍时改为以文件形式分享
                            File file = new File(StoragePaths.getImageDirPath() + System.currentTimeMillis() + ".jpg");
                            file = CacheCleaner.saveBitmap(file, bitmap);
                            // If saving returns null, the bitmap is shared directly instead.
                            if (file == null) {
                                return bitmap;
                            } else {
                                return file;
                            }
                        } else {
                            return bitmap;
                        }
                    } else {
                        // Without a capture height this returns a plain Object. handleShareClick
                        // matches it to no share type, so only the tracking runs.
                        return new Object();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread with the capture result. A Bitmap goes through ShareActionHelper,
     * and a File goes to shareImageFile with the target screen for that button. Each target then
     * records its share way.
     */
    private void handleShareClick(View v, AtomicReference<String> shareWay, EventProperties properties, Object bitmap) throws Exception {
        toastLayout.setVisibility(View.INVISIBLE);
        ShareActionHelper helper = new ShareActionHelper(BaseH5DialogActivity.this);
        int id = v.getId();
        if (id == R.id.ll_base_h5_dialog_share_wx) {
            if (bitmap instanceof Bitmap) {
                helper.shareBitmap(SHARE_MEDIA.WEIXIN, (Bitmap) bitmap);
            } else if (bitmap instanceof File) {
                shareImageFile((File) bitmap, WX_FRIEND_CLASSNAME);
            }
            shareWay.set("wechat");
            properties.put("share_way", shareWay.get());
            ShareTracker.trackShareWay(properties);

        } else if (id == R.id.ll_base_h5_dialog_share_friend) {
            if (bitmap instanceof Bitmap) {
                helper.shareBitmap(SHARE_MEDIA.WEIXIN_CIRCLE, (Bitmap) bitmap);
            } else if (bitmap instanceof File) {
                shareImageFile((File) bitmap, WX_FRIEND_CIRCLE_CLASSNAME);
            }
            shareWay.set("post");
            properties.put("share_way", shareWay.get());
            ShareTracker.trackShareWay(properties);

        } else if (id == R.id.ll_base_h5_dialog_share_save) {
            if (bitmap instanceof Bitmap) {
                //复制一份bitmap对象图片到相册目录
                File file = new File(StoragePaths.getImageDirPath() + System.currentTimeMillis() + ".jpg");
                CacheCleaner.saveBitmapToGallery(mContext, file, (Bitmap) bitmap);
                ToastUtils.showShort("保存成功");

            } else if (bitmap instanceof File) {
                // Only the File path catches errors here and shows the failure toast. Errors from
                // the Bitmap path reach the error handler in shareDialogContent.
                try {
                    Bitmap bm = BitmapFactory.decodeFile(((File) bitmap).getAbsolutePath());
                    CacheCleaner.insertBitmapToGallery(mContext, bm);
                    ToastUtils.showShort("保存成功");

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("保存失败");

                }
            }
            shareWay.set("local");
            properties.put("share_way", shareWay.get());
            ShareTracker.trackShareWay(properties);
        }

    }

    /**
     * 通过view生成bitmap
     */
    public Bitmap getBitmapByView(int yOffset) {
        // Returns null for zero or negative height. Otherwise the bitmap takes the scroll view's
        // width and the passed height. RGB_565 uses 2 bytes per pixel with no alpha, so a 900 by
        // 4000 capture takes 7.2 MB.
        int height = yOffset;
        if (height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    void shareImageFile(final File file, final String WXName) {
        try {
            // A missing file ends the share without any message.
            if (!CacheCleaner.isFileExists(file)) return;
            Intent intentReturn = new Intent(Intent.ACTION_SEND);
            intentReturn.setType("image/*");
            intentReturn.setClassName(WX_PACKAGENAME, WXName);
            // If an activity resolves for the explicit target screen, that intent is kept.
            // Otherwise a new intent addressed only to the package lets the system pick the
            // screen.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intentReturn, PackageManager.MATCH_ALL);
            if (!CollectionUtils.isEmpty(resInfo)) {
            } else {
                intentReturn = new Intent(Intent.ACTION_SEND);
                intentReturn.setType("image/*");
                intentReturn.setPackage(WX_PACKAGENAME);
            }
            intentReturn.putExtra(Intent.EXTRA_TITLE, "示例-练习");
            // The file is shared as a provider URI, and the package is granted read and write
            // access to it before the activity starts.
            Uri sendUri = EltaLixFileProvider.getUriWithFlags(intentReturn, file, true);
            intentReturn.putExtra(Intent.EXTRA_STREAM, sendUri);
            grantUriPermission(WX_PACKAGENAME, sendUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intentReturn, 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        // 允许绘制整个网页，用于截图
        if (android.os.Build.VERSION.SDK_INT > 20) {
            try {
                WebView.enableSlowWholeDocumentDraw();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.base_activity_h5_dialog);
        //设置 Activity 全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
