/*
 * Shows an app-update prompt whose buttons, cancelability and feature list come from an Update
 * object, then starts the storage-permission check and APK download when the user confirms.
 * newInstance stores the Update and the host Activity in static fields, which onCreateDialog, the
 * button handler and downloadUpdate all read, and onDestroy clears them. The confirm button hands
 * control to UpdatePermissionHelper, which calls back into the annotated permission methods here
 * and finally downloadUpdate. Force updates build a non-cancelable dialog that swallows the back
 * key and, on the negative button, posts an exit-app event through RxBus.
 */
package com.eltalix.yanxishe.modules.main.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;

import java.util.List;

import download.ApkDownloader;

import util.AppContextProvider;
import util.AppMarketLauncher;
import common.StoragePaths;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import app.event.RxBus;

@RuntimePermissions
public class UpdateDialogFragment extends DialogFragment {
    /**
     * Static so newInstance can hand data over without the arguments Bundle; shared by every
     * instance and reset to null in onDestroy.
     */
    private static Update updateInfo;
    private static Activity activity;

    private LinearLayout featureContainer;

    /**
     * autoDismiss(false) keeps the dialog open after any button, so each path in onDialogAction
     * decides itself whether to dismiss; cancelable also controls outside-touch dismissal.
     */
    private MaterialDialog buildDialog(View customView, @StringRes int negTextRes, boolean cancelable) {
        return new MaterialDialog.Builder(activity)
                .customView(customView, false)
                .negativeText(negTextRes)
                .positiveText(R.string.update_sure)
                .positiveColorRes(R.color.yellow_100)
                .canceledOnTouchOutside(cancelable)
                .autoDismiss(false)
                .cancelable(cancelable)
                .onAny((dialog, action) -> onDialogAction(dialog, action))
                .build();
    }

    /**
     * Must be called before the fragment is shown, since onCreateDialog reads the static fields it
     * sets; a second call overwrites them for any live instance.
     */
    public static UpdateDialogFragment newInstance(Activity activity, Update info) {
        UpdateDialogFragment.updateInfo = info;
        UpdateDialogFragment.activity = activity;

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void onDialogAction(MaterialDialog dialog, DialogAction action) {
        // Matches by enum name, so only the positive button starts the download path; negative and
        // neutral both fall to the else branch.
        if (action.name().equals("POSITIVE")) {
            UpdatePermissionHelper.requestDownloadPermission(this);
        } else {
            // A refused force update asks the app to exit via an RxBus intent before the dialog is
            // dismissed.
            if (updateInfo != null && updateInfo.getNeed_update() == Update.NEED_UPDATE_TYPE_FORCE) {
                RxBus.getInstance().post(new Intent("RECEIVER_ACTION_EXIT_APP"));
            }
            dismissAllowingStateLoss();
        }
    }

    @SuppressLint("RtlSetMargins")
    private void showFeatures() {
        // Removes any rows already in the container before adding one per feature; expects
        // updateInfo and its feature list to be non-null.
        featureContainer.removeAllViews();
        List<String> features = updateInfo.getFeature();
        LinearLayout.LayoutParams baseLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The dot is 12 by 12 raw pixels with a 12 px right gap, while only the top margin is
        // converted from 12 dp; one params object is shared by every dot.
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(12, 12);
        dotLp.setMargins(0, AppContextProvider.dp2px(12), 12, 0);
        for (int i = 0; i < features.size(); i++) {
            LinearLayout itemView = new LinearLayout(getActivity());
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setLayoutParams(baseLp);

            ImageView dot = new ImageView(getActivity());
            dot.setImageResource(R.mipmap.dot_orange);
            dot.setLayoutParams(dotLp);

            TextView text = new TextView(getActivity());
            text.setLayoutParams(baseLp);
            text.setText(features.get(i));
            text.setTextColor(this.getResources().getColor(R.color.grey02));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            itemView.addView(dot);
            itemView.addView(text);
            featureContainer.addView(itemView);
        }
    }

    /********************************************* app permission ******************************************/
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        ToastUtils.showShortRes(R.string.permission_storage_denie_tip);
    }

    /**
     * Called by UpdatePermissionHelper when storage is refused and no rationale is allowed; unlike
     * a plain denial it also closes the dialog.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        ToastUtils.showShortRes(R.string.permission_storage_denie_nerver_ask_tip);
        dismissAllowingStateLoss();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionRationale(final PermissionRequest request) {
        this.showStoragePermissionRationale(request);
    }

    /**
     * Positive proceeds to the system permission request and negative cancels into the denial
     * toast; any other button does nothing.
     */
    void showStoragePermissionRationale(final PermissionRequest request) {
        new MaterialDialog.Builder(activity)
                .content(R.string.permission_storage_tip)
                .positiveText(R.string.permission_granted)
                .negativeText(R.string.permission_denied)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            request.proceed();
                        } else if (which == DialogAction.NEGATIVE) {
                            request.cancel();
                        }
                    }
                })
                .show();
    }
    /********************************************* app permission ******************************************/


    /******************************************* Download **********************************/
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void downloadUpdate() {
        ApkDownloader mDownloader;
        // Non-force updates close the dialog first; force updates keep it showing during the
        // download.
        if (updateInfo == null || updateInfo.getNeed_update() != Update.NEED_UPDATE_TYPE_FORCE) {
            dismissAllowingStateLoss();
        }
        if (updateInfo == null) {
            return;
        }
        String url = updateInfo.getDownload_url();
        // With no download URL the app's store page is opened for this package instead.
        if (url == null || url.length() <= 0) {
            AppMarketLauncher.launch(activity, activity.getPackageName());
            return;
        }
        // 获取保存文件的本地路径
        String localPath = StoragePaths.getDownloadDir() + StringUtils.lastPathSegment(url);
        String apkMd5 = updateInfo.getApk_md5();
        // The local file is the download directory plus the URL's last path segment, so a URL
        // ending in /app.apk saves as app.apk in that directory; the MD5 and the force flag go to
        // the downloader with it.
        mDownloader = new ApkDownloader(activity,
                url,
                localPath,
                apkMd5,
                updateInfo.getNeed_update() == Update.NEED_UPDATE_TYPE_FORCE);
        mDownloader.start();
    }


    /******************************************* DialogFragment **********************************/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Without a dialog, showsDialog is turned off before super runs so the base class does not
        // try to attach a view to a missing dialog.
        if (dialog == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No stored activity means newInstance was not called or onDestroy already cleared it, so
        // the fragment dismisses itself.
        if (activity == null) {
            dismissAllowingStateLoss();
            return null;
        }

        View view;
        try {
            //noinspection InflateParams
            view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.activity_dialog_update, null);
        } catch (final InflateException e) {
            throw new IllegalStateException("This device does not support Web Views.");
        }

        Dialog dialog;
        // ALTER, unknown types and a missing Update all get a cancelable dialog with a cancel
        // button; only FORCE gets the exit button and no cancel.
        if (updateInfo != null) {
            if (updateInfo.getNeed_update() == Update.NEED_UPDATE_TYPE_ALTER) {
                dialog = buildDialog(view, R.string.update_cancel, true);
            } else if (updateInfo.getNeed_update() == Update.NEED_UPDATE_TYPE_FORCE) {
                dialog = buildDialog(view, R.string.update_exit, false);
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true for the back key consumes both press and release, so the
                        // force dialog cannot be closed that way.
                        return keyCode == KeyEvent.KEYCODE_BACK; //拦截返回键,无法返回
                    }
                });
            } else {
                dialog = buildDialog(view, R.string.update_cancel, true);
            }
        } else {
            dialog = buildDialog(view, R.string.update_cancel, true);
        }

        // Must be looked up before showFeatures, which fills this container.
        featureContainer = view.findViewById(R.id.layout_dialog_update_content);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_cr_ffffff_r8);
        }
        showFeatures();
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Clearing the statics drops the Activity reference once the fragment is gone.
        super.onDestroy();
        activity = null;
        updateInfo = null;
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to the helper, which maps request code 0 to download, denial or
        // never-ask-again.
        UpdatePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

}
