/*
 * Connects a WebView's chrome-client callbacks to an activity for two jobs: file uploads and
 * full-screen custom views. onShowFileChooser checks the storage and camera permissions. When all
 * are held, it runs a FileChooserRequest whose onGranted stores the page's callback in
 * uploadCallbackArray and starts a chooser that offers a document picker plus a camera capture
 * under request code 991. The host activity must forward its onActivityResult here, where the
 * chosen or captured file becomes a file Uri for the stored callback, or null is handed back
 * instead. showCustomView and hideCustomView share saved UI flags and orientation, so the second
 * can restore what the first changed.
 */
package com.eltalix.yanxishe.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import java.io.File;

import permission.PermissionRequestBuilder;
import app.data.PermissionCallback;
import util.AppContextHolder;
import util.ResourceUtils;
import common.StoragePaths;

public class ChromeClientDelegate {
  private FragmentActivity activity;
  /**
   * Page callback waiting for the chooser result; it is set in FileChooserRequest.onGranted and
   * answered in onActivityResult.
   */
  public ValueCallback<Uri[]> uploadCallbackArray;
  private ValueCallback<Uri> uploadCallback;
  /**
   * Output path of the most recent camera intent; onActivityResult falls back to this file when a
   * successful result carries no data Uri, as a capture written to EXTRA_OUTPUT may.
   */
  private String cameraImagePath;

  /**
   * Saved by showCustomView before it goes full screen and put back by hideCustomView.
   */
  private int originalSystemUiVisibility;
  private int originalOrientation;
  private View customView;
  private WebChromeClient.CustomViewCallback customViewCallback;

  public ChromeClientDelegate(FragmentActivity activity) {
    this.activity = activity;
  }

  /**
   * Only request code 991, the code FileChooserRequest.onGranted starts the chooser with, is
   * handled. The Uri comes from the result intent or else from cameraImagePath, and is then turned
   * into a file path and checked before it reaches the page.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // 991: 文件选择请求码
    if (requestCode != 991) {
      return;
    }

    Uri result = null;
    if (intent != null && resultCode == Activity.RESULT_OK) {
      result = intent.getData();
    }

    // A successful result with no data Uri is treated as a camera capture, so the file written at
    // cameraImagePath is used if it exists.
    if (result == null && resultCode == Activity.RESULT_OK) {
      if (TextUtils.isEmpty(cameraImagePath)) {
        return;
      } else {
        File file = new File(cameraImagePath);
        if (file.exists()) {
          result = Uri.fromFile(file);
        }
      }
    }

    // Cancelled picks and missing capture files both end here: each pending callback is answered
    // with null so the page's file input gets a reply, and both are cleared so the next request
    // starts fresh.
    if (result == null) {
      if (uploadCallbackArray != null) {
        uploadCallbackArray.onReceiveValue(null);
      }

      if (uploadCallback != null) {
        uploadCallback.onReceiveValue(null);
      }

      uploadCallbackArray = null;
      uploadCallback = null;
      return;
    }

    // Content Uris from the picker are mapped to a local path; an empty path is handled the same
    // way as a cancel.
    String filePath =
        WebFileUtils.getFilePath(AppContextHolder.getInstance().getContext(), result);
    if (TextUtils.isEmpty(filePath)) {
      if (uploadCallbackArray != null) {
        uploadCallbackArray.onReceiveValue(null);
      }

      if (uploadCallback != null) {
        uploadCallback.onReceiveValue(null);
      }

      uploadCallbackArray = null;
      uploadCallback = null;
      return;
    }
    File file = new File(filePath);

    // Only an existing regular file is passed on, wrapped in a one-element array; a directory or a
    // vanished file falls through to the null answer below.
    if (file.exists() && file.isFile()) {
      Uri filePathUri = Uri.fromFile(file);

      if (uploadCallbackArray != null && filePathUri != null) {
        uploadCallbackArray.onReceiveValue(new Uri[] { filePathUri });

        if (uploadCallback != null) {
          uploadCallback.onReceiveValue(filePathUri);
        }
        return;
      }
    }

    if (uploadCallbackArray != null) {
      uploadCallbackArray.onReceiveValue(null);
    }

    if (uploadCallback != null) {
      uploadCallback.onReceiveValue(null);
    }

    uploadCallbackArray = null;
    uploadCallback = null;
  }

  /**
   * Builds the capture intent and records its target path. Example: a cache path "<cache>/" and a
   * clock of 12345 give "<cache>/12345.jpg"; the cache path is joined with no separator added.
   * From N onward a provider Uri is used, because handing a file Uri to another app throws on
   * those versions.
   */
  private Intent createCameraIntent() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraImagePath = StoragePaths.getCacheDirPath() + System.currentTimeMillis() + ".jpg";
    File file = new File(cameraImagePath);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
          EltaLixFileProvider.getUriWithFlags(takePictureIntent, file, true));
    } else {
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }
    return takePictureIntent;
  }

  /**
   * Wraps the given intents as the chooser's EXTRA_INITIAL_INTENTS under a fixed title; the caller
   * adds the main intent.
   */
  private Intent createChooserIntent(Intent... intents) {
    Intent chooser = new Intent(Intent.ACTION_CHOOSER);
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
    chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
    return chooser;
  }

  private Intent createFileChooserIntent(String acceptType) {
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    if (!TextUtils.isEmpty(acceptType)) {
      i.setType(acceptType);
    } else {
      i.setType("*/*");
    }
    Intent chooser = createChooserIntent(createCameraIntent());
    chooser.putExtra(Intent.EXTRA_INTENT, i);

    return chooser;
  }

  /**
   * Reverses showCustomView: it removes the view from the decor, restores the saved UI flags and
   * orientation, then tells the WebView the view is gone and drops the callback. showCustomView
   * must have run first, since customViewCallback is called without a null check.
   */
  public void hideCustomView() {
    ((FrameLayout) this.activity.getWindow().getDecorView()).removeView(customView);
    customView = null;
    this.activity.getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
    this.activity.setRequestedOrientation(originalOrientation);
    customViewCallback.onCustomViewHidden();
    customViewCallback = null;
  }

  /**
   * A call made while a view is already shown hides that view and does not add the new one.
   * Otherwise the new view covers the whole decor, the system bars are hidden in immersive mode,
   * and the orientation follows the sensor.
   */
  public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    if (customView != null) {
      hideCustomView();
    } else {
      customView = view;
      originalSystemUiVisibility =
          this.activity.getWindow().getDecorView().getSystemUiVisibility();
      originalOrientation = this.activity.getRequestedOrientation();
      customViewCallback = callback;
      ((FrameLayout) this.activity.getWindow().getDecorView()).addView(customView,
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      this.activity.getWindow()
          .getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
  }

  /**
   * Returns true once all three permissions are held and the chooser request has run. Otherwise it
   * asks for them with a rationale and returns false, telling the WebView that this call will not
   * answer filePathCallback.
   */
  public boolean onShowFileChooser(final WebView webView, ValueCallback<Uri[]> filePathCallback,
      WebChromeClient.FileChooserParams fileChooserParams) {
    FileChooserRequest request =
        new FileChooserRequest(webView, filePathCallback, fileChooserParams);
    int p1 = ContextCompat.checkSelfPermission(
        this.activity.getApplicationContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    int p2 = ContextCompat.checkSelfPermission(
        this.activity.getApplicationContext(),
        Manifest.permission.READ_EXTERNAL_STORAGE);
    int p3 = ContextCompat.checkSelfPermission(
        this.activity.getApplicationContext(),
        Manifest.permission.CAMERA);

    if (p1 == PackageManager.PERMISSION_GRANTED && p2 == PackageManager.PERMISSION_GRANTED
        && p3 == PackageManager.PERMISSION_GRANTED) {
      request.onGranted();
    } else {
      PermissionRequestBuilder.with(activity)
          .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              Manifest.permission.CAMERA)
          .setRationaleListener((handler, permissions) -> handler.showRationale(permissions,
              ResourceUtils.getString(
                  com.eltalix.yanxishe.weblib.R.string.template_permission_storage_camera_tip),
              "去设置",
              "取消"))
          .setResultListener((allGranted, permissionGranted, permissionDenied) -> {
          }); // 忽略授权结果
      return false;
    }
    return true;
  }

  /**
   * Holds one chooser request until permissions allow it to run; onShowFileChooser calls onGranted
   * directly when they are already held.
   */
  class FileChooserRequest implements PermissionCallback {
    WebView webView;
    ValueCallback<Uri[]> callback;
    WebChromeClient.FileChooserParams fileChooserParams;

    public FileChooserRequest(WebView webView, ValueCallback<Uri[]> callback,
        WebChromeClient.FileChooserParams fileChooserParams) {
      this.webView = webView;
      this.callback = callback;
      this.fileChooserParams = fileChooserParams;
    }

    @Override public void onGranted() {
      uploadCallbackArray = callback;
      String acceptType = "*/*";
      if (fileChooserParams != null
          && fileChooserParams.getAcceptTypes() != null
          && fileChooserParams.getAcceptTypes().length > 0) {
        acceptType = fileChooserParams.getAcceptTypes()[0];
      }
      Intent i = createFileChooserIntent(acceptType);
      // If no app can handle the chooser, the stored callback is dropped so onActivityResult does
      // not answer a request that never started.
      try {
        activity.startActivityForResult(i, 991);
      } catch (ActivityNotFoundException e) {
        uploadCallbackArray = null;
      }
    }

    @Override public void onDenied() {
    }
  }
}
