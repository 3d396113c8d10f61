package com.eltalix.yanxishe.tools;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.common.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import callback.PermissionRationaleListener;
import callback.PermissionResultListener;
import image.ImageLoader2;
import permission.PermissionRequestBuilder;
import scope.RationaleScope;
import storage.GalleryUtils;
import util.ResourceUtils;

/**
 * Downloads an image and saves it to the gallery once storage permission is granted. The activity
 * is held for the helper's whole lifetime.
 */
public class ImageSaveHelper {
    private final Activity activity;
    /**
     * Replaced on every download; only the latest loader callback is kept.
     */
    private ImageLoader2.BitmapCallback saveCallback;

    public interface ImageSaveCallback {
        void onResult(boolean success);
    }
    public ImageSaveHelper(Activity activity) {
        this.activity = activity;
    }

    public void downloadImage(String url, ImageSaveCallback callback) {
        // Loading always starts on the UI thread, whichever thread calls this.
        activity.runOnUiThread(() -> {
            downloadAndSave(callback, url);
        });
    }

    private void downloadAndSave(ImageSaveCallback callback, String url) {
        saveCallback = new ImageLoader2.BitmapCallback() {
            // On download failure only a toast is shown; callback is never notified.
            @Override
            public void onFailure() {
                // 下载失败，显示 Toast
                ToastUtils.showShort("下载不成功");
            }

            @Override
            public void onLoaded(final Bitmap bitmap) {
                // 下载成功，保存图片
                saveImageWithPermission(bitmap, callback);
            }
        };
        ImageLoader2.loadBitmap(activity, url, saveCallback);
    }

    public void saveImageWithPermission(Bitmap bitmap, ImageSaveCallback callback) {
        // Hosts that are not a FragmentActivity do nothing: no save, no toast and no callback.
        if (activity instanceof FragmentActivity) {
            PermissionRequestBuilder
                    .with((FragmentActivity) activity)
                    .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .onExplainReason(new PermissionRationaleListener() {
                        @Override
                        public void onRationale(@NonNull RationaleScope rationaleScope, @NonNull List<String> permissionList) {
                            rationaleScope.showReasonDialog(permissionList, ResourceUtils.getString(R.string.template_permission_storage_tip), "去设置", "取消");
                        }
                    })
                    .request(new PermissionResultListener() {
                        private Boolean saveBitmap(Bitmap bitmap) throws Exception {
                            return GalleryUtils.saveBitmap(activity, bitmap);
                        }

                        private void handleSaveResult(ImageSaveCallback callback, Boolean success) throws Exception {
                            if (callback != null) {
                                callback.onResult(success);
                            }
                            if (success) {
                                ToastUtils.showShortWithStatus(activity.getResources().getString(R.string.class_save_success), ToastUtils.ToastStatus.SUCCESS);
                            } else {
                                ToastUtils.showShortWithStatus(activity.getResources().getString(R.string.class_save_fail), ToastUtils.ToastStatus.ERROR);
                            }
                        }

                        @Override
                        public void onResult(boolean success, @NonNull List<String> permissionList, @NonNull List<String> bannedList) {
                            if (success) {
                                // The gallery write runs on an IO thread, while the callback and
                                // toast run on the main thread.
                                Observable.fromCallable(() -> saveBitmap(bitmap))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(success1 -> handleSaveResult(callback, success1));
                            } else {
                                // When permission is denied, callback is not invoked.
                                ToastUtils.showShortWithStatus("存储权限获取失败，无法保存图片", ToastUtils.ToastStatus.WARNING);
                            }
                        }
                    });
        }
    }
}
