/*
 * Application delegate for the web module. onCreate first gives WebView a per-process data
 * directory on Android P and later. Then, when ProcessUtils.shouldInit allows, it starts the X5
 * core and clears the WebView caches. The other lifecycle calls are passed to
 * AppLifeCycleDispatch.
 */
package com.eltalix.yanxishe.web;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.application.AppLifeCycleDispatch;
import com.eltalix.yanxishe.application.BaseAppLike;
import com.tencent.smtt.sdk.QbSdk;

public class WebAppLike extends BaseAppLike {

  String TAG = "WebAppLike";

  public WebAppLike(Application application) {
    super(application);
  }

  @Override public void attachBaseContext(Context base) {
    AppLifeCycleDispatch.dispatchAttachBaseContext(this, base);
  }

  @Override public void onCreate() {
    // Runs first because the data directory suffix must be set before any WebView is created in
    // the process, or the call throws.
    setWebViewDataSuffix();
    Log.v(TAG, "configWebViewCacheDirWithAndroidP");

    if (ProcessUtils.shouldInit(getApplication())) {
      //预加载
      initX5Environment(getApplication());
      Log.v(TAG, "initX5Environment");

      // 清除 WebView 缓存
      WebViewCacheCleaner.clearWebViewCache();
    }
  }

  /**
   * Starts the X5 core only when EltalixWebView.isDebugMode() returns true; a failed view init and
   * any thrown exception are both reported through KLogger.
   */
  public void initX5Environment(Application application) {
    try {
      if (EltalixWebView.isDebugMode()) {
        // 初始化TBS
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
          @Override
          public void onCoreInitFinished() {
          }

          /**
           * X5 内核加载结果回调
           */
          @Override
          public void onViewInitFinished(boolean isSuccess) {
            if (!isSuccess) {
              KLogger.reportError(new Throwable("X5Environment 加载失败"));
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
      KLogger.reportError(e);
    }
  }

  @Override public void onLowMemory() {
    AppLifeCycleDispatch.dispatchLowMemory(this);
  }

  @Override public void onTerminate() {
    AppLifeCycleDispatch.dispatchTerminate(this);
  }

  @Override public void onTrimMemory(int level) {
    AppLifeCycleDispatch.dispatchTrimMemory(this, level);
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    AppLifeCycleDispatch.dispatchConfigurationChanged(this, newConfig);
  }

  @Override public void logoutApp(Activity contextActivity, Bundle data) {

  }

  /**
   * Only processes whose name differs from the package name get a suffix. For example, a process
   * named "<package>:web" uses "<package>:web" as its suffix while the main process keeps the
   * default directory, so separate processes do not share one WebView data directory.
   */
  private void setWebViewDataSuffix() {
    try {
      String processName = ProcessUtils.getCurProcessName();
      String packageName = getApplication().getPackageName();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(processName) &&
          !TextUtils.equals(processName, packageName)) {
        WebView.setDataDirectorySuffix(processName);
        Log.v(TAG, "setDataDirectorySuffix");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
