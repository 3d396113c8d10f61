/*
 * Dispatches storage permissions for UpdateDialogFragment: it checks or requests both storage
 * permissions under request code 0, then routes the result into the fragment's download, denial,
 * never-ask-again or rationale methods.
 */
package com.eltalix.yanxishe.modules.main.dialog;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UpdatePermissionHelper {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Any request code other than 0 is ignored. Granted goes to download; denied with the
     * rationale no longer shown is treated as never-ask-again.
     */
    static void handlePermissionResult(@NonNull UpdateDialogFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0://storage
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.downloadUpdate();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
        }
    }

    static void requestDownloadPermission(@NonNull UpdateDialogFragment target) {
        // Already granted skips the request and downloads at once; otherwise the rationale dialog
        // is shown first when the system advises it.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSIONS)) {
            target.downloadUpdate();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.onStoragePermissionRationale(new WeakPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSIONS, 0);
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale dialog does not keep it alive; both actions
     * do nothing once it has been collected.
     */
    private static final class WeakPermissionRequest implements PermissionRequest {
        private final WeakReference<UpdateDialogFragment> fragmentRef;

        private WeakPermissionRequest(@NonNull UpdateDialogFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            UpdateDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.requestPermissions(PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
            UpdateDialogFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.onStoragePermissionDenied();
        }
    }
}
