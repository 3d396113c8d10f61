/*
 * Handles long presses on a WebView according to what was pressed. A plain link opens in an
 * outside app, an image offers to be saved to the album, and an unknown target can be blocked with
 * a warning toast. Saving asks for confirmation in a dialog and then for storage permissions. It
 * then either decodes a PNG or JPEG data URI or downloads an http(s) URL, writes the image on an
 * io thread and shows the outcome as a toast on the main thread. The save path is static and needs
 * only a Context, which must be a FragmentActivity for the permission request.
 */
package com.eltalix.yanxishe.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.weblib.R;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import image.ImageLoader2;
import permission.PermissionRequestBuilder;
import callback.PermissionRationaleListener;
import callback.PermissionResultListener;
import scope.RationaleScope;
import util.ResourceUtils;
import storage.CacheCleaner;

public class WebViewLongClickListener implements View.OnLongClickListener {

    /**
     * When false, long presses on unknown targets are consumed so the WebView's own action does
     * not run.
     */
    private boolean defaultActionAllowed = true;
    /**
     * Shown only when the default action is blocked and this is non-empty.
     */
    private String toastMessage = "";
    // Static reference keeps the pending download callback reachable until it completes
    private static ImageLoader2.DownloadCallback downloadCallback;

    public void setDefaultActionAllowed(boolean defaultActionAllowed) {
        this.defaultActionAllowed = defaultActionAllowed;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    @Override
    public boolean onLongClick(View v) {
        Context mContext = v.getContext();
        // The cast requires this listener to be set only on a WebView; any other view throws
        // ClassCastException.
        HitTestResult result = ((WebView) v).getHitTestResult();
        if (null == result) {
            KLogger.logVerbose("WebViewLongClick---->result = null");
            return false;
        }

        switch (result.getType()) {
            case HitTestResult.UNKNOWN_TYPE:
                //未知
                KLogger.logVerbose("WebViewLongClick---->result.type = UNKNOWN_TYPE");
                if(!defaultActionAllowed && !TextUtils.isEmpty(toastMessage)){
                    ToastUtils.showShortWithStatus(toastMessage, ToastUtils.ToastStatus.WARNING);
                }
                // Returning true consumes the long press; with defaults allowed, false lets the
                // WebView handle it as usual.
                return !defaultActionAllowed;

            case HitTestResult.PHONE_TYPE:
                //电话
                KLogger.logVerbose("WebViewLongClick---->result.type = PHONE_TYPE");
                break;

            case HitTestResult.EMAIL_TYPE:
                //电子邮件
                KLogger.logVerbose("WebViewLongClick---->result.type = EMAIL_TYPE");
                break;

            case HitTestResult.GEO_TYPE:
                //地图
                KLogger.logVerbose("WebViewLongClick---->result.type = GEO_TYPE");
                break;

            case HitTestResult.SRC_ANCHOR_TYPE:
                //超链接
                KLogger.logVerbose("WebViewLongClick---->result.type = SRC_ANCHOR_TYPE");
                // getExtra holds the link URL here; an empty one falls through to return false and
                // the WebView's default handling.
                if (!TextUtils.isEmpty(result.getExtra()) && mContext != null) {
                    Uri uri = Uri.parse(result.getExtra());
                    Intent i = new Intent();
                    i.setAction("android.intent.action.VIEW");
                    i.setData(uri);
                    try {
                        mContext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        KLogger.logVerbose("WebViewLongClick---->no activity for " + uri);
                    }
                    // The press is consumed even when no app can open the link, in which case it
                    // is only logged.
                    return true;
                }
                break;

            case HitTestResult.IMAGE_TYPE:
                //图片
                KLogger.logVerbose("WebViewLongClick---->result.type = IMAGE_TYPE");
                // getExtra is the image source, either an http(s) URL or a data URI; an empty one
                // shows no dialog, but the press is still consumed.
                showSaveImageDialog(mContext, result.getExtra());
                return true;

            case HitTestResult.EDIT_TEXT_TYPE:
                KLogger.logVerbose("WebViewLongClick---->result.type = EDIT_TEXT_TYPE");
                break;

            case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                //带有链接的图片类型
                KLogger.logVerbose("WebViewLongClick---->result.type = SRC_IMAGE_ANCHOR_TYPE");
                break;

            default:
                break;
        }

        // Phone, email, geo, edit-text and image-link targets all end here, so the WebView keeps
        // its default behaviour for them.
        return false;
    }

    public static void showSaveImageDialog(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // onAny fires for both buttons; requestSaveImage acts only on the positive one, so cancel
        // just closes the dialog.
        new MaterialDialog.Builder(context)
                .content("是否将图片保存到相册")
                .positiveText("保存")
                .negativeText("取消")
                .onAny((d, which) -> requestSaveImage(context, url, d, which))
                .show();
    }

    private static void requestSaveImage(Context context, String url, MaterialDialog d, DialogAction which) {
        if (DialogAction.POSITIVE.equals(which)) {
            // The cast requires a FragmentActivity context; both storage permissions are requested
            // together and allGranted is true only when each is granted.
            PermissionRequestBuilder.from((FragmentActivity) context)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale(new PermissionRationaleListener() {
                        @Override
                        public void onRationale(@NonNull RationaleScope handler,
                                                @NonNull List<String> deniedPermissions) {
                            // When a permission was denied, this dialog explains the need and
                            // offers to go to settings or cancel.
                            handler.showRationaleDialog(deniedPermissions,
                                    ResourceUtils.getString(R.string.template_permission_storage_tip),
                                    "去设置",
                                    "取消");
                        }
                    })
                    .result(new PermissionResultListener() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                // The data URI header is stripped so only the base64 payload is
                                // saved. Example: "data:image/png;base64,ABC" becomes "ABC". Other
                                // types, such as a GIF data URI, match no branch, and nothing is
                                // saved or shown.
                                if (url.startsWith("data:image/png;base64,")) {
                                    String base64 = url.substring("data:image/png;base64,".length());
                                    saveBase64ImageAsync(context, base64);
                                } else if (url.startsWith("data:image/jpeg;base64,")) {
                                    String base64 = url.substring("data:image/jpeg;base64,".length());
                                    saveBase64ImageAsync(context, base64);
                                } else if (url.startsWith("http") || url.startsWith("https")) {
                                    downloadImage(context, url);
                                }
                            } else {
                                ToastUtils.showShort("存储权限获取失败，无法保存图片");
                            }
                        }
                    });
        }
    }

    private static void downloadImage(Context context, String url) {
        // Each call replaces the stored callback, so the field holds only the most recent
        // download.
        downloadCallback = new ImageLoader2.DownloadCallback() {
            @Override
            public void onDownloadSuccess(Bitmap resource) {
                // Writing the bitmap runs on an io thread and the toast on the main thread; an
                // exception while saving shows the failure toast.
                Observable.fromCallable(() -> saveBitmap(context, resource))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> showSaveResult(context, result),
                                (e) -> showSaveResult(context, false));
                // Cleared once the save is scheduled, releasing the callback held by the static
                // field.
                downloadCallback = null;
            }

            @Override
            public void onDownloadFailed() {
                // A failed download shows no toast and is only logged.
                KLogger.logDebugText("下载失败");
            }

            private Boolean saveBitmap(Context context, Bitmap resource) throws Exception {
                return CacheCleaner.saveBitmapToAlbum(context, resource);
            }

            private void showSaveResult(Context context, Boolean result) throws Exception {
                if (result) {
                    ToastUtils.showLong(context.getResources().getString(R.string.web_class_save_success));
                } else {
                    ToastUtils.showLong(context.getResources().getString(R.string.web_class_save_fail));
                }
            }
        };
        ImageLoader2.download(context, url, downloadCallback);
    }

    private static void saveBase64ImageAsync(Context context, String base64) {
        // Decoding and writing run off the main thread; the result and any error both come back on
        // the main thread as a toast, with an error counted as failure.
        Observable.fromCallable(() -> saveBase64Image(context, base64))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> showSaveResult(context, result),
                        (e) -> showSaveResult(context, false));
    }

    private static Boolean saveBase64Image(Context context, String base64) throws Exception {
        return CacheCleaner.saveBase64ToAlbum(context, base64);
    }

    /**
     * Result toast for the base64 path: true shows the success string and false shows the failure
     * string.
     */
    private static void showSaveResult(Context context, Boolean result) throws Exception {
        if (result) {
            ToastUtils.showLong(context.getResources().getString(R.string.web_class_save_success));
        } else {
            ToastUtils.showLong(context.getResources().getString(R.string.web_class_save_fail));
        }
    }
}
