/*
 * Routes runtime-permission requests for five permission groups (audio, calendar, camera, storage
 * plus camera, and storage) between an AbsBaseActivity and the platform. Each request method does
 * one of three things: it runs the activity's action at once when the group is already held, hands
 * the activity a PermissionRequest so it can show a rationale, or asks the system directly with
 * the group's request code. The system's answer comes back through onRequestPermissionsResult,
 * which uses the same code to pick the group. It then calls the activity's granted, denied or
 * never-ask-again callback. Each group's array and code are used on both paths, so they must stay
 * paired.
 */
package com.eltalix.template;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * Each permission array is used both to request and to test the rationale. Its code identifies
     * the group when the result arrives, so the five codes 0 to 4 must stay distinct.
     */
    private static final String[] audioPermissions = new String[] {Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_AUDIO = 0;

    private static final String[] calendarPermissions = new String[] {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    };
    private static final int REQUEST_CALENDAR = 1;

    private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA};
    private static final int REQUEST_CAMERA = 2;

    /**
     * This group counts as granted only when all three permissions are granted.
     */
    private static final String[] storageCameraPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private static final int REQUEST_STORAGE_CAMERA = 3;

    private static final String[] storagePermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int REQUEST_STORAGE = 4;

    /**
     * Called with the platform's permission result. Codes other than the five listed match no case
     * and are ignored. verifyPermissions is true only when every entry in grantResults is granted.
     * On a denial, the rationale check separates a plain refusal, where it returns true and the
     * system would still show its dialog, from a refusal with never-ask-again, where it returns
     * false.
     */
    static void onRequestPermissionsResult(@NonNull AbsBaseActivity activity, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_AUDIO:
                // A grant calls the same activity method that requestAudioPermission calls when
                // the permission is already held, so the action runs the same way on either route.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestAudioPermisson();//权限回调，处理录音
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(
                            activity, audioPermissions)) {
                        //权限被拒绝，可再次申请权限
                        activity.onAudioPermissionDenie();
                    } else {
                        //权限被拒绝，且不可再次申请权限
                        activity.onAudioPermissionNeverAskAgain();
                    }
                }
                break;
            case REQUEST_CALENDAR:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestCalenderSetPermisson();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(
                            activity, calendarPermissions)) {
                        //权限被拒绝，可再次申请权限
                        activity.onCalenderSetPermissionDenie();
                    } else {
                        //权限被拒绝，且不可再次申请权限
                        activity.onCalenderSetPermissionNeverAskAgain();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestCameraPermisson();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(
                            activity, cameraPermissions)) {
                        //权限被拒绝，可再次申请权限
                        activity.onCameraPermissionDenie();
                    } else {
                        //权限被拒绝，且不可再次申请权限
                        activity.onCameraPermissionNeverAskAgain();
                    }
                }
                break;
            case REQUEST_STORAGE_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestStorageCameraPermission();
                } else {
                    // In a multi-permission group a single denied entry fails verifyPermissions.
                    // The rationale test is true if any of the group's permissions still allows
                    // asking, so a mixed outcome reports a plain denial.
                    if (PermissionUtils.shouldShowRequestPermissionRationale(
                            activity, storageCameraPermissions)) {
                        activity.onStorageCameraPermissionDenied();
                    } else {
                        //权限被拒绝，且不可再次申请权限
                        activity.onStorageCameraPermissionNeverAskAgain();
                    }
                }
                break;
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.requestStoragePermission();
                } else {
                    if (PermissionUtils.shouldShowRequestPermissionRationale(
                            activity, storagePermissions)) {
                        // The storage group reports through the activity's generic denied and
                        // never-ask-again callbacks, not through storage-named ones.
                        activity.onPermissionDenied();
                    } else {
                        //权限被拒绝，且不可再次申请权限
                        activity.onPermissionNeverAskAgain();
                    }
                }
                break;
        }
    }

    /**
     * 处理录音相关权限
     */
    static void requestAudioPermission(@NonNull AbsBaseActivity activity) {
        // Example: on the very first request nothing is held and the platform's rationale check
        // returns false, so the system dialog opens with code 0. After one plain denial the check
        // returns true, and the activity gets an AudioPermissionRequest instead.
        if (PermissionUtils.hasSelfPermissions(activity, audioPermissions)) {
            //权限已申请，执行录音
            activity.requestAudioPermisson();
        } else {
            // 检查相应的权限是否有申请过
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, audioPermissions)) {
                //自行处理
                activity.showAudioPermissionRationaleForAsk(new AudioPermissionRequest(activity));
            } else {
                //没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(activity, audioPermissions, REQUEST_AUDIO);
            }
        }
    }

    /**
     * 处理日历相关权限
     */
    static void requestCalendarPermission(@NonNull AbsBaseActivity activity) {
        // Same three-way choice as the audio path, with calendar read and write checked together
        // as one group.
        if (PermissionUtils.hasSelfPermissions(activity, calendarPermissions)) {
            activity.requestCalenderSetPermisson();
        } else {
            // 检查相应的权限是否有申请过
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, calendarPermissions)) {
                //自行处理
                activity.showCalenderSetPermissionRationaleForAsk(new CalendarPermissionRequest(activity));
            } else {
                //没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(activity, calendarPermissions, REQUEST_CALENDAR);
            }
        }
    }

    /**
     * 处理相机相关权限
     */
    static void requestCameraPermission(@NonNull AbsBaseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.requestCameraPermisson();
        } else {
            // 检查相应的权限是否有申请过
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions)) {
                //自行处理
                activity.showCameraPermissionRationaleForAsk(new CameraPermissionRequest(activity));
            } else {
                //没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
            }
        }
    }

    /**
     * 处理存储和相机相关权限
     */
    static void requestStorageCameraPermission(@NonNull AbsBaseActivity activity) {
        // Calls the action directly only when both storage permissions and the camera permission
        // are all already held.
        if (PermissionUtils.hasSelfPermissions(activity, storageCameraPermissions)) {
            activity.requestStorageCameraPermission();
        } else {
            // 检查相应的权限是否有申请过
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storageCameraPermissions)) {
                //自行处理
                activity.showStorageCameraPermissionForAsk(new StorageCameraPermissionRequest(activity));
            } else {
                //没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(activity, storageCameraPermissions, REQUEST_STORAGE_CAMERA);
            }
        }
    }

    /**
     * 处理存储相关权限
     */
    static void requestStoragePermission(@NonNull AbsBaseActivity activity) {
        // The rationale object built here reports a cancel through onPermissionDenied, the same
        // callback used for a denied result with code 4.
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.requestStoragePermission();
        } else {
            // 检查相应的权限是否有申请过
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                //自行处理
                activity.showPermissionRationaleForAsk(new StoragePermissionRequest(activity));
            } else {
                //没有申请过权限，现在去申请
                ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Gives the activity a deferred decision for the calendar rationale. proceed re-issues the
     * system request with code 1, and its answer then arrives in onRequestPermissionsResult;
     * cancel reports a denial without asking. The activity is held weakly so a pending rationale
     * does not keep it reachable. Once the activity has been collected, both calls do nothing.
     */
    private static final class CalendarPermissionRequest implements PermissionRequest {

        private final WeakReference<AbsBaseActivity> activityRef;

        private CalendarPermissionRequest(@NonNull AbsBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onCalenderSetPermissionDenie();
        }

        /**
         * Each call to proceed sends one system request, because the object keeps no record of
         * having been used.
         */
        @Override
        public void proceed() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, calendarPermissions, REQUEST_CALENDAR);
        }
    }

    /**
     * Audio counterpart: proceed asks again with code 0, and cancel calls onAudioPermissionDenie.
     */
    private static final class AudioPermissionRequest implements PermissionRequest {

        private final WeakReference<AbsBaseActivity> activityRef;

        private AudioPermissionRequest(@NonNull AbsBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onAudioPermissionDenie();
        }

        @Override
        public void proceed() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, audioPermissions, REQUEST_AUDIO);
        }
    }

    /**
     * Camera counterpart: proceed asks again with code 2, and cancel calls
     * onCameraPermissionDenie.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {

        private final WeakReference<AbsBaseActivity> activityRef;

        private CameraPermissionRequest(@NonNull AbsBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onCameraPermissionDenie();
        }

        @Override
        public void proceed() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
        }
    }

    /**
     * Storage-plus-camera counterpart: proceed asks again for all three permissions with code 3,
     * and cancel calls onStorageCameraPermissionDenied.
     */
    private static final class StorageCameraPermissionRequest implements PermissionRequest {

        private final WeakReference<AbsBaseActivity> activityRef;

        private StorageCameraPermissionRequest(@NonNull AbsBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onStorageCameraPermissionDenied();
        }

        @Override
        public void proceed() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, storageCameraPermissions, REQUEST_STORAGE_CAMERA);
        }
    }

    /**
     * Storage counterpart: proceed asks again with code 4, and cancel calls the generic
     * onPermissionDenied.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {

        private final WeakReference<AbsBaseActivity> activityRef;

        private StoragePermissionRequest(@NonNull AbsBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onPermissionDenied();
        }

        @Override
        public void proceed() {
            AbsBaseActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
        }
    }
}
