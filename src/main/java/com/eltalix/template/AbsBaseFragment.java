/*
 * Fragment base that ties the lifecycle to shared helpers. onCreate builds a per-fragment holder
 * for bus subscriptions and a manager for BizVm objects, and it subscribes to network-change
 * intents. onCreateView inflates the root once, and onActivityCreated then runs the init hooks in
 * order. Pause, resume, activity results, request results and destroy are all forwarded to the
 * BizVm manager, and destroy also cancels HTTP requests. The UI helpers (loading, messages,
 * keyboard, progress) delegate to the host activity when it implements UiHost and do nothing
 * otherwise. isFragmentVisible follows resume, pause, hidden changes and the user-visible hint,
 * and it gates network callbacks.
 */
package com.eltalix.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.event.BusBindable;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpClientManager;
import app.http.RequestListener;
import app.http.Singleton;
import com.eltalix.connect.GsonHelper;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.widget.ProgressIndicator;
import io.reactivex.disposables.Disposable;
import track.PageTracker;
import tracking.TrackedPage;
import host.UiHost;
import loading.LoadingView;
import garlabex.BizVm;
import garlabex.BizVmHost;

import java.util.Map;
import java.util.Objects;

@SuppressLint("ValidFragment")
public abstract class AbsBaseFragment extends Fragment implements UiHost, RequestListener, BusBindable,
        BizVmHost, TrackedPage {

    /**
     * getCanonicalName returns null for anonymous and local subclasses, so TAG can be null.
     */
    protected final String TAG = getClass().getCanonicalName();

    /**
     * Set to the host activity in onCreate, not in onAttach. finish and setResult cast it to
     * AbsBaseActivity, so they need that host type.
     */
    public Context mContext;

    protected View mRootView;


    /**
     * This is the child fragment manager, meant for fragments nested inside this one.
     */
    protected FragmentManager mFragmentManager;

    protected GsonHelper mGsonUtils;

    protected Singleton mRequestFactory;

    /**
     * Returns "" until onCreate sets mContext, or when the host is not an AbsBaseActivity.
     */
    public String getRouterPath() {
        if (mContext != null && mContext instanceof AbsBaseActivity) {
            return ((AbsBaseActivity) mContext).getRouterPath();
        } else {
            return "";
        }
    }

    @Override
    public boolean autoTrackDuration() {
        return true;
    }

    /**
     * 前导父类容器
     */
    protected ViewGroup mContainer;

    /**
     * Copied from isCheckNetWork in onCreate, so an override takes effect from that point. When
     * false, onNetworkChanged ignores every change.
     */
    protected boolean mCheckNetWorkEnable = true;


    public AbsBaseFragment() {
    }

    protected abstract void initView(View view);

    /**
     * Optional hook that receives the saved state. It runs just before the deprecated no-argument
     * initData.
     */
    protected void initData(Bundle savedInstanceState){

    }

    @Deprecated
    protected abstract void initData();

    protected abstract void bindData();

    protected abstract void bindListener();

    protected abstract View onInflaterRootView(LayoutInflater inflater,
                                               ViewGroup container, Bundle savedInstanceState);


    public boolean isCheckNetWork() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order is fixed: initData(Bundle), then initData(), then bindData, then bindListener.
        initData(savedInstanceState);
        initData();
        bindData();
        bindListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Pending results go to the BizVm manager before the superclass handles them.
        bizVmManager.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private BusDisposableHolder rxBusManager;
    private BizVmLifecycleManager bizVmManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        // Both holders exist only from onCreate on. bindBus, bindBizVm or onActivityResult called
        // earlier would hit a null field.
        rxBusManager = new BusDisposableHolder();
        bizVmManager = new BizVmLifecycleManager();

        mFragmentManager = getChildFragmentManager();

        mGsonUtils = GsonHelper.getInstance();
        mRequestFactory = Singleton.getInstance();

        mCheckNetWorkEnable = isCheckNetWork();
        // Each instance subscribes its own receiver to bus intents, bound to this fragment.
        RxBus.getInstance().subscribeIntent(new NetworkStateReceiver().bindToFragment(this));
    }

    /**
     * Final, so subclasses provide their view through onInflaterRootView, which is called only
     * when no root view is kept.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        mContainer = container;

        // mRootView is cleared in onDestroyView and reloadFragment, which forces a fresh inflate
        // and initView. A kept view is instead detached from its old parent first, because Android
        // rejects adding a view that already has a parent.
        if (mRootView == null) {
            mRootView = onInflaterRootView(inflater, container, savedInstanceState);
            Objects.requireNonNull(mRootView);
            initView(mRootView);
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Teardown order: bus subscriptions are disposed, BizVm objects destroyed, the loading
        // indicator hidden if allowed, and requests registered under this class cancelled. All of
        // this happens before super.onDestroy.
        rxBusManager.dispose();
        bizVmManager.destroy();
        if (onDestroyHideLoadingProgress()) {
            hideLoadingProgress();
        }
        HttpClientManager.getInstance().cancelRequests(getClass());
        super.onDestroy();
    }

    /**
     * 默认onDestroy 隐藏加载状态，返回true可以自动隐藏
     */
    protected boolean onDestroyHideLoadingProgress() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // If the superclass throws, the trace is printed and mRootView stays set, so the next
        // onCreateView reuses it.
        try {
            super.onDestroyView();
            mRootView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bizVmManager.pause();
        // onPageFinish is called from pause only when the host activity is finishing.
        if (getActivity() != null && getActivity().isFinishing()) {
            onPageFinish();
        }

        // A pause is tracked only while the page counts as shown, meaning not hidden and visible
        // to the user, which matches the condition for a tracked resume.
        if (!isHidden() && getUserVisibleHint()) {
            PageTracker.trackPause(this);
        }
        isFragmentVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        bizVmManager.resume();
        if (!isHidden() && getUserVisibleHint()) {
            PageTracker.trackResume(this);
        }
        isFragmentVisible = true;
    }

    public void onPageFinish() {

    }

    @Override
    public void onRequest() {

    }

    /**
     * Request errors and successes are passed unchanged to the BizVm manager.
     */
    @Override
    public void onError(String className, String errorMsg, int type) {
        bizVmManager.onReport(className, errorMsg, type);
    }

    @Override
    public void onSuccess(String className, Map<String, String> tmp, String data, int startId) {
        bizVmManager.onReportWithParams(className, tmp, data, startId);
    }

    /**
     * 加载动画
     *
     * @param isLoading 是否加载
     */
    protected final void showLoading(boolean isLoading) {
        LoadingView loadingView = getUiHost();
        if (loadingView != null) {
            loadingView.showLoading(isLoading, getString(R.string.dialog_loading));
        }
    }

    @Override
    public void bindBus(Disposable subscribe) {
        rxBusManager.bindBus(subscribe);
    }

    @Override
    public void bindBizVm(BizVm vm) {
        bizVmManager.bindBizVm(vm);
    }

    @Override
    public void unBindBizVm(BizVm vm) {
        bizVmManager.unBindBizVm(vm);
    }

    /**
     * Activity 结束
     */
    protected final void finish() {
        ((AbsBaseActivity) mContext).finish();
    }

    /**
     * Requires mContext to be an AbsBaseActivity; the cast fails otherwise.
     */
    protected final void setResult(int resultCode, boolean isFinish,
                                   Bundle bundle) {
        ((AbsBaseActivity) mContext).setResult(resultCode, isFinish, bundle);
    }

    /**
     * 跳转Activity
     *
     * @param cls       class
     * @param isFinish  是否结束当前Activity
     * @param extras    参数
     */

    public final void startNewActivity(Class<? extends Activity> cls,
                                       boolean isFinish, Bundle extras) {
        // Does nothing before onCreate sets mContext.
        if (mContext == null) {
            return;
        }
        ((AbsBaseActivity) mContext).startNewActivity(cls, isFinish, extras);
    }

    public final void startNewActivityForResult(
            Class<? extends Activity> cls, int requestCode, Bundle extras) {
        ((AbsBaseActivity) mContext).startNewActivityForResult(cls, requestCode, extras);
    }


    /**
     * boolean fragment是否在前台运行
     */
    protected boolean isFragmentVisible;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is tracked on every change, whether or not the fragment is resumed.
        PageTracker.trackHidden(this, hidden);
        if (hidden) {
            isFragmentVisible = false;
        } else {
            isFragmentVisible = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility change is tracked only while resumed, but the visibility flag is updated
        // in every case.
        if (isResumed()) {
            PageTracker.trackVisibility(this, isVisibleToUser);
        }
        if (isVisibleToUser) {
            isFragmentVisible = true;
        } else {
            isFragmentVisible = false;
        }
    }

    private String tabId;

    /**
     * The identifier is stored as given, and getTabId returns it; null is allowed.
     */
    public void setTabId(String id) {
        this.tabId = id;
    }


    public String getTabId() {
        return this.tabId;
    }


    /**
     * 重新加载fragment
     */
    protected void reloadFragment(FragmentManager manager) {
        if (manager == null) {
            return;
        }
        try {
            // Clearing mRootView makes the reattach inflate a new view instead of reusing the old
            // one. Detaching and attaching in one transaction rebuilds the view hierarchy. Errors
            // are printed and reported, not rethrown.
            mRootView = null;
            FragmentTransaction mFragmentTransaction = manager.beginTransaction();
            mFragmentTransaction.detach(this);
            mFragmentTransaction.attach(this);
            mFragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }

    }

    /**
     * Same as showLoading(true) with the default loading text.
     */
    public final void showLoading() {
        LoadingView loadingView = getUiHost();
        if (loadingView != null) {
            loadingView.showLoading(true, getString(R.string.dialog_loading));
        }
    }


    @Override
    public void showLoading(boolean isLoading, String text) {
        LoadingView loadingView = getUiHost();
        if (loadingView != null) {
            loadingView.showLoading(isLoading, text);
        }
    }


    @Override
    public ProgressIndicator getProgressBar() {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            return uiHost.getProgressBar();
        }
        return null;
    }

    @Override
    public ProgressIndicator getXProgressBar() {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            return uiHost.getXProgressBar();
        }
        return null;
    }

    @Override
    public void showMsg(String msg) {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            uiHost.showMsg(msg);
        }
    }

    @Override
    public final void hideLoadingProgress() {
        LoadingView loadingView = getUiHost();
        if (loadingView != null) {
            loadingView.hideLoadingProgress();
        }
    }

    @Override
    public boolean isLoadingProgressShowing() {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            return uiHost.isLoadingProgressShowing();
        }
        return false;
    }

    @Override
    public void showKeyboard() {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            uiHost.showKeyboard();
        }
    }

    @Override
    public void showMsgLong(String msg) {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            uiHost.showMsgLong(msg);
        }
    }


    @Override
    public void hideKeyboard() {
        UiHost uiHost = getUiHost();
        if (uiHost != null) {
            uiHost.hideKeyboard();
        }
    }

    public boolean isActivityFinishing() {
        // A missing activity counts as finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public View getRootView() {
        return mRootView;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void onNetworkReconnected() {

    }

    /**
     * Only onNetworkReconnected is called on a reconnect; a disconnect is only logged.
     */
    private void onNetworkChanged(final boolean isConnected) {
        if (mCheckNetWorkEnable) {
            if (isConnected) {
                onNetworkReconnected();
                KLogger.logDebugTagged("AbsBaseFragment", this.getClass().getSimpleName() + " ----> " + "重连成功");
            } else {
                KLogger.logDebugTagged("AbsBaseFragment",this.getClass().getSimpleName() + " ----> " + "连接断开");
            }
        }
    }

    @Override
    public boolean isForeground() {
        UiHost uiHost = getUiHost();
       if (uiHost!=null){
           return uiHost.isForeground();
       }
        return false;
    }

    private CharSequence title;
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        // Returns "" when the title is null or empty.
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return "";
        }
    }


    /**
     * 设置是否关闭嵌套滚动效果，需要时实现
     * @param enabled
     */
    public void setNestedScrollingEnabled(boolean enabled) {

    }

    /**
     * Reacts only to intents with action "network_state_changed". A missing "network_connected"
     * extra counts as connected. A change is passed on only while this fragment is visible and its
     * host AbsBaseActivity is visible, so a reconnect that arrives while the fragment is paused is
     * dropped.
     */
    private class NetworkStateReceiver extends EventReceiver<Intent> {
        @Override
        public void onEvent(Intent intent) {
            if (TextUtils.equals("network_state_changed", intent.getAction())) {
                boolean isConnected = intent.getBooleanExtra("network_connected", true);
                if (isFragmentVisible && getActivity() != null) {
                    if (getActivity() != null && getActivity() instanceof AbsBaseActivity) {
                        if (((AbsBaseActivity) getActivity()).isActivityVisible) {
                            onNetworkChanged(isConnected);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setProgressMargin(int left , int top, int right, int bottom){
        UiHost uiHost = getUiHost();
        if (uiHost!=null){
            uiHost.setProgressMargin(left,top,right,bottom);
        }
    }

    /**
     * Returns null when the fragment is detached or the host activity does not implement UiHost;
     * every delegate above checks for this.
     */
    private UiHost getUiHost() {
        if (getActivity()!=null&&getActivity() instanceof UiHost){
            return ((UiHost) getActivity());
        }
        return null;
    }
}
