/*
 * Runs the app's startup work and relays every Application callback to the module app-likes.
 * attachBaseContext publishes the application and creates the app-likes through AppLikeManager.
 * When ProcessUtils.shouldInit allows, onCreate loads config, runs the SDK chain, registers
 * account listeners and restores a saved session, and then forwards onCreate to the modules. A
 * global RxJava error handler built here turns Rx errors into named log entries with a short stack
 * trace focused on the app. Subclasses supply extra logout work through logoutAppImp.
 */
package com.eltalix.yanxishe.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import app.account.impl.AccountManager;
import auth.AccountListenerProvider;
import app.bootstrap.DatabaseInit;
import app.bootstrap.LiveLicence;
import bootstrap.SdkInit;
import app.httpdns.HttpDnsManager;
import app.settings.UserSettings;
import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.CrashReportHelper;
import com.eltalix.debug.klog.EltaLixException;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.template.widget.DialogLoadingView;
import com.eltalix.template.widget.RefreshLoadingView;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;
import com.eltalix.yanxishe.base.compose.SingletonNetImageKt;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.tools.FirstIndexUtils;
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel;
import com.eltalix.yanxishe.wxshare.WxShareConfig;

import service.AccountListenerHolder;
import service.EventReporter;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import net.jalrenix.ServiceLocator;

import util.AppContextHolder;
import util.DataCache;
import util.FeatureFlags;
import common.PreferenceStore;

/**
 * Holds the app's startup work. Each lifecycle callback also fans out to the module AppLikes
 * through AppLikeManager. EltalixApplication reaches this class through RealApplication.
 */
public abstract class ApplicationProxy extends BaseAppLike {

    private static final String TAG = "RealApplication";

    public ApplicationProxy(Application application) {
        super(application);
    }

    /**
     * The crash reporter is started before setUserId attaches the account's ID to it. The Rx
     * handler is in place before the later SDK steps run.
     */
    private void initSdk() {
        DatabaseInit.init(getApplication());

        CrashReportHelper.initCrashReport(getApplication(), "YOUR_CRASH_REPORT_APP_ID");

        //如果已经同意隐私协议
        if (FirstIndexUtils.getFirstIndexFlag("agreement_key", false)) {
            // Feature flags are turned on only once the stored agreement flag is true. The default
            // of false keeps them off on a first launch.
            FeatureFlags.enableFeatures();
        }

        SdkInit.init(getApplication());

        initShareConfig();

        //用户ID
        CrashReportHelper.setUserId(AccountManager.getInstance().getUserId());

        initRxErrorHandle();

        EventReporter.INSTANCE.start();

        HttpDnsManager.getInstance().configurePreResolve();

        SingletonNetImageKt.initImageLoader();

        LiveLicence.shared.init(getApplication());
    }

    /**
     * Final, so every logout follows one order: the subclass's cleanup first, then user settings
     * are re-read and the account manager is given a null login.
     */
    @Override
    public final void logoutApp(Activity context, Bundle extras) {
        logoutAppImp(context, extras);

        UserSettings.getInstance().init(getApplication());
        AccountManager.getInstance().login(null);
    }

    public void logoutAppImp(Activity context, Bundle extras) {

    }

    private void initShareConfig() {
        WxShareConfig.init(getApplication());
    }

    public abstract String getBuildConfigClassName();

    /**
     * The application is stored in AppContextHolder before any app-like is constructed, so those
     * constructors run with it already set.
     */
    @Override
    public void attachBaseContext(Context base) {
        AppContextHolder.getInstance().setApplication(getApplication());
        AppLikeManager.getInstance().initAppLikes(ApplicationProxy.this, base, getApplication());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLikeManager.getInstance().onConfigurationChanged2(newConfig);
    }

    @Override
    public void onCreate() {
        // This whole block is skipped when shouldInit is false. Modules still get onCreate, and
        // the loading animation assets are still set below, in every process.
        if (ProcessUtils.shouldInit(getApplication())) {
            Config.initGlobleCofigInCache();
            PreferenceStore.put("main_page_is_started", Boolean.FALSE);
            ActivityLifeCycleHelper.init(getApplication());

            initSdk();

            // Listeners are registered after initSdk and before onActivate, so they are already
            // attached when a saved token is reactivated.
            AccountManager.getInstance().addListener(ServiceLocator.getAccountListener());
            AccountManager.getInstance().addListener(AccountListenerHolder.Companion.getListener());
            AccountManager.getInstance().addListener(AccountListenerProvider.getListener());

            UserToken token = AccountManager.getInstance().getToken();
            // With no stored token there is no session to restore, and onActivate is skipped.
            if (token != null) {
                AccountManager.getInstance().onActivate(token);
            }

            LoginUserInfoViewModel.Companion.reloadUserDetail();
        }

        AppLikeManager.getInstance().onCreate2();

        DialogLoadingView.loadingAnimationAsset = "lottie_light_loading_animation.json";
        RefreshLoadingView.loadingAnimationAsset = "lottie_light_refresh_layout_loading_animation.json";
    }

    private void initRxErrorHandle() {
        // Installed once per process during initSdk. A later setErrorHandler call anywhere would
        // replace it.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) {
                if (shouldFilter(throwable)) {
                    return;
                }

                // On developer devices the error is also rethrown on the main thread through the
                // main handler. The post is asynchronous, so the logging below still runs.
                if (Config.IS_DEV_DEVICE) {
                    DataCache.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            throw new RuntimeException(throwable);
                        }
                    });
                }

                if (throwable != null) {
                    Thread currentThread = Thread.currentThread();
                    String threadName = currentThread.getName();
                    StringBuilder sb = new StringBuilder("threadName:" + threadName);

                    // When the error has a cause, the cause is what gets named and traced. For
                    // example, a wrapper around an IOException is logged as [IOException] with the
                    // IOException's stack.
                    Throwable targetThrowable = throwable.getCause() == null ? throwable : throwable.getCause();
                    String throwableName = targetThrowable.getClass().getSimpleName();

                    String fileName = "";
                    // at most four stack lines are collected across both loops
                    int stackSize = 3;
                    StringBuilder traceSb = new StringBuilder();
                    // The message source is tagged. "self:" uses the traced error's own message,
                    // and "parent:" falls back to the outer error's message, or to "message==null"
                    // when that is empty too.
                    if (TextUtils.isEmpty(targetThrowable.getMessage())) {
                        traceSb.append("parent:");
                        traceSb.append(TextUtils.isEmpty(throwable.getMessage()) ? "message==null" : throwable.getMessage());
                    } else {
                        traceSb.append("self:");
                        traceSb.append(targetThrowable.getMessage());
                    }
                    StackTraceElement[] stackTrace = targetThrowable.getStackTrace();

                    // Only frames whose text starts with the application's package name are kept,
                    // and the first kept frame's file name becomes the log name. Each kept frame
                    // decrements stackSize, and the loop stops once it goes below zero.
                    for (StackTraceElement stackTraceElement : stackTrace) {
                        String rowTrace = stackTraceElement.toString();
                        if (!TextUtils.isEmpty(rowTrace) && rowTrace.startsWith(getApplication().getPackageName())) {
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = stackTraceElement.getFileName();
                            }
                            stackSize--;
                            traceSb.append("\n").append(rowTrace);
                            if (stackSize < 0) {
                                break;
                            }
                        }
                    }
                    String finalName = fileName;
                    if (TextUtils.isEmpty(finalName)) {
                        finalName = "RxJavaErrorHandler";
                    }
                    // A stackSize still at 3 means no frame from the app's package was found. In
                    // that case the current thread's leading frames are appended instead, with no
                    // package filter.
                    if (stackSize == 3) {
                        stackTrace = currentThread.getStackTrace();
                        for (StackTraceElement stackTraceElement : stackTrace) {
                            String rowTrace = stackTraceElement.toString();
                            if (TextUtils.isEmpty(finalName)) {
                                finalName = stackTraceElement.getFileName();
                            }
                            stackSize--;
                            traceSb.append("\n").append(rowTrace);
                            if (stackSize < 0) {
                                break;
                            }
                        }
                    }
                    // The entry is filed under the source file name or RxJavaErrorHandler. It
                    // carries the class name in brackets, the tagged message and the kept frames,
                    // with the unwrapped error attached.
                    KLogger.logThrowableNamed(finalName, "RX子线程异常", new EltaLixException("[" + throwableName + "]" + traceSb, targetThrowable));
                }
            }
        });
    }

    /**
     * These three callbacks only forward to the modules and do no startup or teardown work of
     * their own.
     */
    @Override
    public void onLowMemory() {
        AppLikeManager.getInstance().onLowMemory2();
    }

    @Override
    public void onTerminate() {
        AppLikeManager.getInstance().onTerminate2();
    }

    @Override
    public void onTrimMemory(int level) {
        AppLikeManager.getInstance().onTrimMemory2(level);
    }

    /**
     * Only a null error is dropped; every non-null error goes on to be reported.
     */
    private boolean shouldFilter(Throwable throwable){
        if(throwable == null){
            return true;
        }

        return false;
    }
}
