/*
 * Abstract base activity on which pages are built. onCreate repairs platform quirks, injects
 * router arguments, creates shared helpers and then runs the subclass hooks in a fixed order:
 * setContentView, initView, both initData variants, bindData, bindListener. Loading indicators,
 * the keyboard and messages are delegated to the HDContext built in attachBaseContext. Lifecycle
 * events and HTTP results go to a bus-disposable holder and a BizVm manager. Entry-tracking JSON
 * is kept in DataCache under a shared key and a per-instance key (toString()), and swapped on
 * create, resume and destroy so tracking always reflects the page on top.
 */
package com.eltalix.template;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.debug.klog.CrashReportHelper;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import analytics.BaseAnalytics;

import util.DataCache;

import app.event.BusBindable;
import app.event.EventReceiver;
import app.event.RxBus;

import lifecycle.ClassLoaderFixer;
import fix.CompatFixer;

import hdcontext.DefaultHDContext;
import hdcontext.HDContext;

import app.http.HttpClientManager;
import app.http.RequestListener;
import app.http.Singleton;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.PermissionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import router.Router;

import tracking.PageLifecycleTracker;
import tracking.TrackedPage;

import net.jalrenix.UriParams;

import garlabex.BizVm;
import garlabex.BizVmHost;

/**
 * @description:activity基类
 */

@RuntimePermissions
public abstract class AbsBaseActivity extends SwipeBackActivity implements HDContext, RequestListener, BusBindable, BizVmHost, ScreenAutoTracker, TrackedPage {
    /**
     * Intent extra key; getTrackProperties copies a non-empty value into the tracking properties
     * under the same name, overwriting any earlier value.
     */
    public static final String ENTRANCE = "entrance";
    /**
     * Bundle key that putPageFrom fills with this page's router path when the caller has not set
     * it.
     */
    public static final String PAGE_FROM = "page_from";

    static {
        //全局设置，vector单图支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Read once near the end of onCreate into mCheckNetWorkEnable; returning false silences both
     * the network logs and onNetworkReconnected.
     */
    public boolean isCheckNetWork() {
        return true;
    }

    /**
     * Canonical name of the runtime subclass, so log tags differ per page; getCanonicalName gives
     * null for anonymous or local classes.
     */
    protected final String TAG = getClass().getCanonicalName();

    /**
     * The caller has already checked that the page is visible. A connected event calls
     * onNetworkReconnected before logging, while a disconnect is only logged.
     */
    private void logNetworkState(boolean networkConnected) {
        if (mCheckNetWorkEnable) {
            if (networkConnected) {
                onNetworkReconnected();
                KLogger.logDebugTagged("AbsBaseActivity", getClass().getSimpleName() + " ----> 网络重连成功");
            } else {
                KLogger.logDebugTagged("AbsBaseActivity", getClass().getSimpleName() + " ----> 网络连接断开");
            }
        }
    }

    /**
     * Empty hook, reached only through logNetworkState when a connected event arrives while the
     * page is visible and checking is enabled.
     */
    protected void onNetworkReconnected() {
    }

    @Override
    public boolean autoTrackDuration() {
        return true;
    }

    private static void handleRationaleAction(@NonNull PermissionRequest request, @NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (which == DialogAction.POSITIVE) {
            request.proceed();
        } else if (which == DialogAction.NEGATIVE) {
            request.cancel();
        }
    }

    /**
     * Filled from getSupportFragmentManager in onCreate; null before it runs.
     */
    protected FragmentManager mFragmentManager;
    protected com.eltalix.connect.GsonHelper mGsonUtils;
    /**
     * Set to this in onCreate and used by the rationale dialog, so dialogs must not be shown
     * before onCreate.
     */
    public Context mContext;
    protected Singleton mRequestFactory;
    /**
     * Built in attachBaseContext, so it exists before onCreate; every display helper below
     * forwards to it.
     */
    protected HDContext mHDContext;
    public static final String TITLE = "title";
    /**
     * Set true only after super.onDestroy succeeds, and reset to false in each onResume.
     */
    public boolean isDestroy = false;
    private Toolbar mActionBarToolbar;
    protected boolean mCheckNetWorkEnable = true;
    /**
     * Filled once in onCreate from StatusBarHelper.e(this).
     */
    protected int mStatusType;

    /**
     * True between onStart and onStop; NetworkStateReceiver drops events outside that window.
     */
    public boolean isActivityVisible;

    /**
     * Reacts only to Intents whose action is "network_state_changed". A missing
     * "network_connected" extra defaults to true, so it counts as a reconnect.
     */
    private class NetworkStateReceiver extends EventReceiver<Intent> {
        @Override
        public void onEvent(Intent intent) {
            if (TextUtils.equals("network_state_changed", intent.getAction())) {
                boolean connected = intent.getBooleanExtra("network_connected", true);
                if (isActivityVisible) {
                    logNetworkState(connected);
                }
            }
        }
    }

    /**
     * Building mHDContext here rather than in onCreate lets onCreate and the subclass hooks
     * already use loading and message helpers.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        mHDContext = obtainHDContext();
    }

    /**
     * Override to supply another HDContext. It runs before onCreate, so fields set there, such as
     * mContext and the managers, are still null.
     */
    protected HDContext obtainHDContext() {
        return new DefaultHDContext(this);
    }

    /**
     * Called only when restoring from a non-null bundle, after setContentView and before
     * onCreateImp.
     */
    public void onCreateByInstanceState(Bundle savedInstanceState) {
    }

    /**
     * initView runs first so views exist before data is loaded. The deprecated no-arg initData
     * runs before the Bundle variant. Overriding this method replaces the whole sequence.
     */
    protected void onCreateImp(Bundle savedInstanceState) {
        initView();
        initData();
        initData(savedInstanceState);
        bindData();
        bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // android 8系统修复bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && CompatFixer.shouldFixOrientation(this)) {
            CompatFixer.fixOrientation(this);
        }

        // Runs before super.onCreate, so the shared entry-track cache already holds this page's
        // entry when restored fragments are created.
        updateEntryParamOnCreate();

        // Must precede super.onCreate, which reads the saved bundle.
        ClassLoaderFixer.INSTANCE.fixClassLoaders(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        // 初始入场动画
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

        // Scene value comes from getSceneTag, which subclasses may override.
        CrashReportHelper.setUserScene(this, getSceneTag());

        // Router arguments are injected after super.onCreate and before any subclass hook reads
        // them.
        Router.getInstance().inject(this);

        fixAndroid8Bug();

        //手动状态栏控制类型
        mStatusType = StatusBarHelper.e(this);

        mContext = this;
        mFragmentManager = this.getSupportFragmentManager();
        mGsonUtils = com.eltalix.connect.GsonHelper.getInstance();

        // Both managers are created before setContentView and the hooks, so subclasses may bind
        // subscriptions and BizVms from initView onward.
        rxBusManager = new BusDisposableHolder();
        bizVmManager = new BizVmLifecycleManager();

        mRequestFactory = Singleton.getInstance();

        // Window features must be requested before content is added, hence before setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        setContentView();

        if (savedInstanceState != null) {
            onCreateByInstanceState(savedInstanceState);
        }
        onCreateImp(savedInstanceState);

        // The network subscription is bound to this activity and registered last, after every hook
        // has run.
        mCheckNetWorkEnable = isCheckNetWork();
        RxBus.getInstance().subscribeIntent(
                new NetworkStateReceiver().bindToActivity(this));
    }

    /**
     * Default scene passed to CrashReportHelper in onCreate; subclasses override it to report
     * their own.
     */
    protected int getSceneTag() {
        return 185758;
    }

    /**
     * Must install the layout; called once in onCreate after the window feature request and before
     * the init hooks.
     */
    protected abstract void setContentView();

    protected abstract void initView();

    @Deprecated
    protected void initData() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void bindData() {
    }

    /**
     * Last step of onCreateImp, so listeners attach after views and data are ready.
     */
    protected abstract void bindListener();

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the close animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    /**
     * Looks up toolbar_actionbar lazily and installs it as the support action bar the first time
     * it is found. If the layout lacks it, this returns null and searches again on the next call.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = (Toolbar) this.findViewById(R.id.toolbar_actionbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    @Override
    public com.eltalix.template.widget.LoadingProgressBar getProgressBar() {
        return mHDContext.getProgressBar();
    }

    @Override
    public com.eltalix.template.widget.LoadingProgressBar getXProgressBar() {
        return mHDContext.getXProgressBar();
    }

    /**
     * Package-private managers created in onCreate; the delegating methods below need onCreate to
     * have run.
     */
    BusDisposableHolder rxBusManager;
    BizVmLifecycleManager bizVmManager;

    /**
     * RxBus 代理方法
     */
    @Override
    public void bindBus(Disposable disposable) {
        rxBusManager.bindBus(disposable);
    }

    /**
     * BizVm生命周期代理方法
     */
    @Override
    public void bindBizVm(BizVm bizVm) {
        bizVmManager.bindBizVm(bizVm);
    }

    @Override
    public void unBindBizVm(BizVm bizVm) {
        bizVmManager.unBindBizVm(bizVm);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequest() {
    }

    /**
     * HTTP callbacks are forwarded to the BizVm manager, so bound view models see every result
     * with its tag and return code.
     */
    @Override
    public void onSuccess(String tag, Map<String, String> params, String data, int retCode) {
        bizVmManager.onReportWithParams(tag, params, data, retCode);
    }

    @Override
    public void onError(String tag, String error, int retCode) {
        bizVmManager.onReport(tag, error, retCode);
    }

    @Override
    public void showKeyboard() {
        mHDContext.showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        mHDContext.hideKeyboard();
    }

    @Override
    public void setProgressMargin(int left, int top, int right, int bottom) {
        mHDContext.setProgressMargin(left, top, right, bottom);
    }

    /**
     * Shortcut for a cancelable indicator with empty text.
     */
    public final void showLoading() {

        showLoading(true, "");
    }

    protected final void showLoading(boolean canceled) {
        showLoading(canceled, "");
    }

    @Override
    public void showLoading(boolean canceled, String text) {
        mHDContext.showLoading(canceled, text);
    }

    @Override
    public void hideLoadingProgress() {
        mHDContext.hideLoadingProgress();
    }

    /**
     * The argument is a String passed straight through as the indicator text, despite its name.
     */
    public final void showLoading(String resId) {
        showLoading(true, resId);
    }

    @Override
    public boolean isForeground() {
        return mHDContext.isForeground();
    }

    @Override
    public boolean isLoadingProgressShowing() {
        return mHDContext.isLoadingProgressShowing();
    }

    /**
     * On API 26, when CompatFixer reports the fix is needed, every orientation request is dropped,
     * matching the fixOrientation call at the start of onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // android 8系统修复bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
                CompatFixer.shouldFixOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Android 8.0 and 8.1: autofill is switched off for the page's views, whose autofill sessions
     * crash there.
     */
    private void fixAndroid8Bug() {
        // Covers API 26 and 27. The flag excludes the decor view and all its descendants from
        // autofill.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            getWindow().getDecorView().setImportantForAutofill(android.view.View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    /**
     * Returns 0 only when the requested orientation is exactly SCREEN_ORIENTATION_LANDSCAPE.
     * Reverse, sensor or unspecified orientations all give 1; for example,
     * SCREEN_ORIENTATION_REVERSE_LANDSCAPE returns 1.
     */
    public int checkScreenOrientation() {
        int currentOrientation = 1;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            currentOrientation = 0;
        }
        return currentOrientation;
    }

    @Override
    public Resources getResources() {
        // Every call passes the resources through CompatFixer.fixResources before returning them.
        Resources resources = super.getResources();
        CompatFixer.fixResources(resources);
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Key under which fragment state sits inside the saved-state registry bundle.
     */
    static final String FRAGMENTS_TAG = "android:support:fragments";

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // super must run first so the bundle is filled; only then can the fragment state be
        // stripped when the subclass opts in.
        super.onSaveInstanceState(outState);
        if (isNotSaveFragmentState()) {
            removeFragmentsState(outState);
        }
    }

    static final String NEXT_CANDIDATE_REQUEST_INDEX_TAG =
            "android:support:next_request_index";

    /**
     * Looks only inside the nested bundle under the saved-state registry key; if that bundle or
     * FRAGMENTS_TAG is absent, nothing changes. Exceptions are reported and swallowed, so saving
     * state continues.
     */
    private void removeFragmentsState(Bundle outState) {
        try {
            if (outState != null && outState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                Bundle lifecycleState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (lifecycleState != null && lifecycleState.containsKey(FRAGMENTS_TAG)) {
                    lifecycleState.remove(FRAGMENTS_TAG);
                }
            }
        } catch (Exception e) {
            KLogger.reportError(e);
        }

    }

    /**
     * Return true to drop saved fragment state, so a recreated page starts without restored
     * fragments.
     */
    protected boolean isNotSaveFragmentState() {
        return false;
    }

    /**
     * A null bundle is allowed; page_from is then not added and the intent carries no extras.
     */
    public final void startNewActivityForResult(Class<? extends Activity> cls, final int requestCode, Bundle bundle) {
        putPageFrom(bundle);
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public final void startNewActivity(Class<? extends Activity> cls, Bundle bundle) {
        startNewActivity(cls, null, false, bundle);
    }

    public final void startNewActivity(Class<? extends Activity> cls, boolean isFinish, Bundle bundle) {
        startNewActivity(cls, null, isFinish, bundle);
    }

    /**
     * Flags are OR-ed in one by one. finish runs after startActivity, so this page closes only
     * once the next one is launched, and it plays the close animation.
     */
    protected final void startNewActivity(Class<? extends Activity> cls, int[] flags, boolean isFinish, Bundle bundle) {
        putPageFrom(bundle);
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        KLogger.logVerbose("isFinish " + isFinish);
        startActivity(intent);
        if (isFinish) {
            this.finish();
        }
    }

    /**
     * An intent is always set, even with a null bundle, so the caller receives a non-null data
     * Intent with no extras.
     */
    public final void setResult(int result, boolean finish, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        this.setResult(result, intent);
        if (finish) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bizVmManager.pause();
        PageLifecycleTracker.onPagePause(this);
        // When finishing, pending requests HttpClientManager keeps for this page's class are
        // cancelled and onPageFinish runs, earlier than onDestroy would.
        if (isFinishing()) {
            HttpClientManager.getInstance().cancelRequests(this.getClass());
        }
        if (isFinishing()) {
            onPageFinish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityVisible = false;
    }

    @Override
    protected void onDestroy() {

        // The per-instance entry cache is removed before teardown.
        updateEntryParamOnDestroy();
        // If any step throws, the rest of the block is skipped, including isDestroy = true; the
        // exception is only printed.
        try {
            rxBusManager.dispose();
            bizVmManager.destroy();
            hideLoadingProgress();
            super.onDestroy();
            isDestroy = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the storage callback is cleared here; the other permission callbacks keep their
        // references.
        storagePermissionsCallback = null;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume so the shared entry cache belongs to this page again before
        // fragments resume and before page tracking.
        updateEntryParamOnResume();
        super.onResume();
        bizVmManager.resume();
        isDestroy = false;
        PageLifecycleTracker.onPageResume(this);
    }

    /**
     * Empty hook called from onPause once the page is finishing.
     */
    public void onPageFinish() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Bound BizVms get the result before super passes it on to fragments.
        bizVmManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads a public static ROUTER_PATH field through reflection; getField also finds inherited
     * public fields. A missing field, a non-String value or any other failure returns "".
     */
    public String getRouterPath() {
        try {
            Class<?> aClass = this.getClass();
            Field field = aClass.getField("ROUTER_PATH");
            return (String) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes page_from only when the bundle is non-null, this page has a router path and the
     * caller left page_from empty. For example, with ROUTER_PATH "/home", an empty bundle gets
     * "/home", while a bundle already holding "/a" keeps "/a".
     */
    private void putPageFrom(Bundle bundle) {
        if (bundle == null) return;
        String pageFrom = bundle.getString(PAGE_FROM);
        if (TextUtils.isEmpty(getRouterPath()) || !TextUtils.isEmpty(pageFrom)) return;
        bundle.putString(PAGE_FROM, getRouterPath());
    }

    /*------------------- permission ------------------------*/

    PermissionCallback storagePermissionsCallback = null;
    /**
     * One callback slot per permission group; each doRequest call overwrites it, so an earlier
     * caller with a pending request is no longer notified.
     */
    PermissionCallback storageCameraPermissionCallback = null;
    PermissionCallback cameraPermissionsCallback = null;
    PermissionCallback recodePermissionsCallback = null;
    PermissionCallback calendarPermissionsCallback = null;

    /**
     * Stores the callback, then asks the dispatcher. If permission is already granted,
     * requestStoragePermission runs at once; otherwise the system prompt or the rationale dialog
     * comes first.
     */
    public void doRequestStoragePermission(PermissionCallback storagePermissionsCallback) {
        this.storagePermissionsCallback = storagePermissionsCallback;
        AbsBaseActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(this);
    }

    public void doRequestCamraPermisson(PermissionCallback cameraPermissionsCallback) {
        this.cameraPermissionsCallback = cameraPermissionsCallback;
        AbsBaseActivityPermissionsDispatcher.requestCameraPermissonWithPermissionCheck(this);
    }

    public void doRequestAudioPermisson(PermissionCallback recodePermissionsCallback) {
        this.recodePermissionsCallback = recodePermissionsCallback;
        AbsBaseActivityPermissionsDispatcher.requestAudioPermissonWithPermissionCheck(this);
    }

    public void doRequestCalenderSetPermisson(PermissionCallback callback){
        this.calendarPermissionsCallback = callback;
        AbsBaseActivityPermissionsDispatcher.requestCalenderSetPermissonWithPermissionCheck(this);
    }

    public void doRequestStorageCameraPermission(PermissionCallback callback) {
        this.storageCameraPermissionCallback = callback;
        AbsBaseActivityPermissionsDispatcher.requestStorageCameraPermissionWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher checks grantResults and calls the matching @NeedsPermission,
        // @OnPermissionDenied or @OnNeverAskAgain method.
        AbsBaseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shown when the system says the user should get an explanation before the storage prompt.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request, mContext.getResources().getString(R.string.template_permission_storage_tip));
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void requestStoragePermission() {
        if (storagePermissionsCallback != null) {
            storagePermissionsCallback.onGranted();
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void requestCameraPermisson() {
        if (cameraPermissionsCallback != null) {
            cameraPermissionsCallback.onGranted();
        }
    }

    /**
     * Storage denial shows a message and then notifies the callback; the audio and calendar
     * handlers below only notify.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        showMsg(getString(R.string.template_permission_storage_denie_tip));
        if (storagePermissionsCallback != null) {
            storagePermissionsCallback.onDenied();
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request, mContext.getResources().getString(R.string.tempalte_per_tphoto_tip_ifneeded));
    }

    /**
     * "Never ask again" also reports onDenied, so callers see a single failure path.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionNeverAskAgain() {
        showMsg(getString(R.string.template_permission_pic_nask_tip));
        if (storagePermissionsCallback != null) {
            storagePermissionsCallback.onDenied();
        }
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraPermissionNeverAskAgain() {
        showMsg(getString(R.string.template_per_tpic_denie_nask_tip));
        if (cameraPermissionsCallback != null) {
            cameraPermissionsCallback.onDenied();
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraPermissionDenie() {
        showMsg(getString(R.string.template_per_tpic_denie_tip));
        if (cameraPermissionsCallback != null) {
            cameraPermissionsCallback.onDenied();
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionDenie() {
        if (recodePermissionsCallback != null) {
            recodePermissionsCallback.onDenied();
        }
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showAudioPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request, mContext.getResources().getString(R.string.template_per_audio_ifneeded));
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void requestAudioPermisson() {
        if (recodePermissionsCallback != null) {
            recodePermissionsCallback.onGranted();
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onAudioPermissionNeverAskAgain() {
        if (recodePermissionsCallback != null) {
            recodePermissionsCallback.onDenied();
        }
    }

    @OnPermissionDenied({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void onCalenderSetPermissionDenie() {
        if (calendarPermissionsCallback != null) {
            calendarPermissionsCallback.onDenied();
        }
    }

    @OnShowRationale({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void showCalenderSetPermissionRationaleForAsk(PermissionRequest request) {
        showRationaleDialog(request, mContext.getResources().getString(R.string.template_per_calender_ifneeded));
    }

    @NeedsPermission({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    public void requestCalenderSetPermisson() {
        if (calendarPermissionsCallback != null) {
            calendarPermissionsCallback.onGranted();
        }
    }

    @OnNeverAskAgain({Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})
    void onCalenderSetPermissionNeverAskAgain() {
        if (calendarPermissionsCallback != null) {
            calendarPermissionsCallback.onDenied();
        }
    }

    /**
     * Uses mContext, so it needs onCreate to have run. Dismissing with back or an outside tap
     * cancels the request, the same as the negative button.
     */
    public void showRationaleDialog(@NonNull final PermissionRequest request, @NonNull final String message) {
        new MaterialDialog.Builder(mContext)
                .content(message)
                .positiveText(R.string.template_permission_granted)
                .negativeText(R.string.template_permission_denied)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.cancel();
                    }
                })
                .onAny((dialog, which) ->
                        handleRationaleAction(request, dialog, which))
                .show();
    }

    /**
     * Rationale for the combined storage-plus-camera group requested by
     * doRequestStorageCameraPermission.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showStorageCameraPermissionForAsk(PermissionRequest request) {
        showRationaleDialog(request, mContext.getResources().getString(R.string.template_permission_storage_camera_tip));
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void requestStorageCameraPermission() {
        if (storageCameraPermissionCallback != null) {
            storageCameraPermissionCallback.onGranted();
        }
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStorageCameraPermissionDenied() {
        showMsg(getString(R.string.template_permission_storage_camera_deny_tip));
        if (storageCameraPermissionCallback != null) {
            storageCameraPermissionCallback.onDenied();
        }
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onStorageCameraPermissionNeverAskAgain() {
        showMsg(getString(R.string.template_permission_storage_camera_never_ask_tip));
        if (storageCameraPermissionCallback != null) {
            storageCameraPermissionCallback.onDenied();
        }
    }

    @Override
    public void showMsg(String msg) {
        mHDContext.showMsg(msg);
    }

    @Override
    public void showMsgLong(String msg) {
        mHDContext.showMsgLong(msg);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Priority order: the intent's entry track, then a copy of the shared cached one, then an
        // empty object. Re-parsing toString() gives a new object, so the puts below do not change
        // the cached entry.
        JSONObject params = getEntryTrackFromIntent();
        if (null == params) {
            Object o = DataCache.get(PARAM_ENTRY_TRACK);
            if (o instanceof JSONObject) {
                try {
                    params = new JSONObject(o.toString());
                } catch (JSONException e) {
                    KLogger.logThrowableDetail(TAG, "入口追踪参数解析失败", "custome", e);
                }
            }
        }

        if (null == params) {
            params = new JSONObject();
        }
        KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "final", params.toString());

        // If trackAppScreenProperties throws, the entrance value is skipped as well, because both
        // share this try block.
        try {
            trackAppScreenProperties(params);
            String entrance = getIntent().getStringExtra(ENTRANCE);
            if (!TextUtils.isEmpty(entrance)) {
                params.put(ENTRANCE, entrance);
            }
        } catch (JSONException e) {
            KLogger.logThrowableDetail(TAG, "入口追踪参数解析失败", "custome", e);
        }

        return params;
    }

    /**
     * Hook for subclasses to add screen properties; the entrance extra is applied after it and
     * wins on the same key.
     */
    protected void trackAppScreenProperties(JSONObject properties) throws JSONException {

    }

    /**
     * The extras string is tried first and the URI query parameter is the fallback. An empty
     * object or invalid JSON gives null. For example, an empty extra with a URI parameter of
     * {"a":1} yields {"a":1}.
     */
    protected JSONObject getEntryTrackFromIntent() {
        Intent intent = getIntent();
        String data = null;
        if (null != intent) {
            if (null != intent.getExtras() && !intent.getExtras().isEmpty()) {
                data = intent.getExtras().getString(PARAM_ENTRY_TRACK);
            }
            if (TextUtils.isEmpty(data)) {
                Uri uri = intent.getData();
                if (null != uri) {
                    data = UriParams.getParam(uri, PARAM_ENTRY_TRACK);
                }
            }
        }

        JSONObject json = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonTemp = new JSONObject(data);
                if (jsonTemp.length() > 0) {
                    json = jsonTemp;
                }
            } catch (JSONException e) {
                KLogger.logThrowableDetail(TAG, "入口追踪参数解析失败", data, e);
            }
        }

        return json;
    }

    /**
     * Used as the intent extra name, the URI query name and the shared DataCache key.
     */
    protected static final String PARAM_ENTRY_TRACK = "entry_track";

    /**
     * The router path serves as the screen URL; it is "" when the page has none.
     */
    @Override
    public String getScreenUrl() {
        return getRouterPath();
    }

    /**
     * Three cases. New entry params fire app_open and become both the shared and this instance's
     * entry. Otherwise this instance inherits the current shared entry from the page below. With
     * neither, the instance key is cleared.
     */
    public void updateEntryParamOnCreate() {
        JSONObject params = getEntryTrackFromIntent();

        Object o = DataCache.get(PARAM_ENTRY_TRACK);
        JSONObject preParam = null;
        if(o instanceof JSONObject){
            preParam = (JSONObject)o;
        }

        if (null != params) {
            //入口App_open事件
            BaseAnalytics.track("app_open", params);
            //将入口参数缓存
            DataCache.put(PARAM_ENTRY_TRACK, params);
            DataCache.put(toString(), params);
            KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "active", params.toString());
        } else if (preParam != null) {
            DataCache.put(toString(), preParam);
            KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "extends", preParam.toString());
        } else {
            DataCache.remove(toString());
            KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "null");
        }
    }

    /**
     * If this instance's entry is a different object from the shared one, for example after a page
     * above replaced it, this page's entry is restored as the shared one. With no instance entry,
     * the shared key is cleared so an earlier entry does not carry over. The comparison is by
     * reference.
     */
    public void updateEntryParamOnResume() {
        Object o = DataCache.get(toString());
        Object temp = DataCache.get(PARAM_ENTRY_TRACK);

        if (o != null) {
            if (o != temp) {
                // 恢复本页面缓存的入口参数
                if (o instanceof JSONObject) {
                    DataCache.put(PARAM_ENTRY_TRACK, o);
                }
                KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "revert", o.toString());
            } else {
                KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "unchanged", o.toString());
            }
        } else {
            if (temp != null) {
                DataCache.remove(PARAM_ENTRY_TRACK);
                KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "clear", temp.toString());
            } else {
                KLogger.logInfoTagged(PARAM_ENTRY_TRACK, TAG, "clear nothing");
            }
        }
    }

    /**
     * Only this instance's key is removed; the shared entry stays until another page's resume
     * changes it.
     */
    public void updateEntryParamOnDestroy() {
        DataCache.remove(toString());
    }
}
