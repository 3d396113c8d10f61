/*
 * Removes WebView's Chromium preferences and GPU cache, only on API 27; every other level returns
 * at once. Errors are logged, not thrown.
 */
package com.eltalix.yanxishe.web;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.eltalix.debug.klog.KLogger;

import java.io.File;

import util.AppContextHolder;

public final class WebViewCacheCleaner {

  /**
   * Children are deleted first because File.delete fails on a non-empty directory; each result is
   * logged, and a failure does not stop the walk.
   */
  private static void deleteRecursively(@NonNull File file) {
    if (file.isDirectory()) {
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    boolean isSuccessDelete = file.delete();
    KLogger.logDebugText("delete isSuccessDelete: " + isSuccessDelete + " fileName: " + file);
  }

  /**
   * 仅在 API 27 上清除 WebView 的 Chromium 偏好设置和 GPUCache 目录
   */
  public static void clearWebViewCache() {

    switch (Build.VERSION.SDK_INT) {
      case 27:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          try {
            final Context context = AppContextHolder.getInstance().getContext();
            context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
            // The path is the app data directory plus app_webview/GPUCache.
            deleteRecursively(new File(
                context.getDataDir() + File.separator + "app_webview" + File.separator +
                    "GPUCache"));
          } catch (Exception e) {
            KLogger.logDebugText(e.getMessage());
          }
        }
        return;
      default:
        return;
    }
  }
}
