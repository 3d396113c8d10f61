/*
 * Uploads one file or content Uri to OSS as a single object and reports the outcome to an
 * UploadListener. start fetches a client from OssClientManager and, in its callback, builds a
 * PutObjectRequest with the stored key, an optional Content-Type and a new UploadProgressListener,
 * then submits it with an UploadCallback. The callback posts success or failure to the Android
 * main thread and then calls release, which also marks the task canceled. A task that has
 * completed or been canceled therefore cannot be started again. cancel stops a running request and
 * releases in the same way.
 */
package app.upload;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.eltalix.debug.klog.KLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Map;

import oss.OssClientManager;
import oss.OssConfigCallback;

import uploader.UploadTask;

import model.FileUploadResult;

import util.NetworkUtils;

import listeners.UploadListener;

/**
 * 上传任务
 */
public class OssUploadTask implements UploadTask {

    private File file;
    private UploadListener listener;
    private UploadCallback callback;
    private UploadProgressListener progressCallback;
    private Map<String, String> metadata;
    private final String TAG = "EltaLixOSSTask";

    /**
     * Handle of the submitted request. cancel uses it, and release drops it.
     */
    private OSSAsyncTask task;

    /**
     * Set by cancel and by release after a finished upload. Once set, start returns false and the
     * completion callbacks stop before notifying.
     */
    private boolean canceled = false;
    private String objectKey;
    /**
     * Set only by the Uri constructor. When present, start uploads from it instead of file, which
     * stays null in that case.
     */
    private Uri uri;   /**
     * 上传回调
     */
    class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        /**
         * The result that start created for this upload. Both callbacks set its success flag and
         * pass it to the listener.
         */
        FileUploadResult result;
        public UploadCallback(FileUploadResult result) {
            this.result = result;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // The flag is set before the cancel check, so the result shows the failure even when
            // no listener call follows.
            this.result.setSuccess(false);
            if (checkCanceled(this.result)) {
                return;
            }
            try {
                KLogger.logDebugTagged(TAG, clientExcepion, serviceException);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (NetworkUtils.isNetworkAvailable()) {
                KLogger.logErrorTagged(TAG, "upload onFailure", result.toString());
            }

            // The listener call is posted to the Android main thread, and release runs right away
            // without waiting for it.
            if (listener != null) {
                Observable.just(this.result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadResult>() {
                    @Override
                    public void accept(FileUploadResult r) throws Exception {
                        listener.onFileFailed(r);
                    }
                });
            }

            release();
        }


        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
            this.result.setSuccess(true);

            // After a cancel, a success that still arrives is recorded on the result but not
            // reported. release is skipped here because cancel has already run it.
            if (checkCanceled(this.result)) {
                return;
            }

            if (listener != null) {
                Observable.just(this.result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<FileUploadResult>() {
                    @Override
                    public void accept(FileUploadResult r) throws Exception {
                        listener.onFileSucceeded(r);
                    }
                });
            }

            release();
        }

    }

    /**
     * Used by both callbacks and by the client callback in start. It only logs, and each caller
     * returns when it is true.
     */
    private boolean checkCanceled(FileUploadResult result) {
        if (canceled) {
            KLogger.logWarningTagged(TAG, "Task Cancle ResultStatus:" + result.toString());
            return true;
        }
        return false;
    }


    /**
     * Drops the references to the request handle and the callbacks. Setting canceled makes every
     * later start return false.
     */
    private void release() {
        this.progressCallback = null;
        this.task = null;
        this.callback = null;
        canceled =  true;
    }

    @Override
    public void cancel() {
        KLogger.logWarningTagged(TAG, "cacle");
        canceled =  true;
        if (progressCallback != null) {
            this.progressCallback.setCanceled(true);
        }
        // Only a request that is still running is canceled. Any callback still to come stops at
        // checkCanceled.
        if (task != null && !task.isCompleted() && !task.isCanceled()) {
            this.task.cancel();
        }
        release();
    }

    @Override
    public boolean start() {
        if(canceled) {
            KLogger.logWarningTagged(TAG, "start faile the task has been destroyed");
            return false;
        }

        // The position is 0 because a single task has no list. The result records the Uri or the
        // local path, whichever the task was built with.
        FileUploadResult result = new FileUploadResult(false, null, 0);
        if (this.uri != null) {
            result.setUri(this.uri);
        }else{
            result.setLocalPath(file.getAbsolutePath());
        }

        // start returns true once the client request is made. A missing client, or a request that
        // fails to build, is reported later through onFileFailed rather than through the return
        // value.
        OssClientManager.getInstance().fetchOssConfig(new OssConfigCallback() {
            @Override
            public void onOssConfig(OSS oss) {
                if (checkCanceled(result)) {
                    return;
                }
                if (oss ==  null) {
                    KLogger.logErrorTagged(TAG, "start failer the oss config failed");
                    if (listener != null) {
                        listener.onFileFailed(result);
                    }
                    return ;
                }

                String bucketName = OssClientManager.getInstance().getBucketName();
                KLogger.logInfoTagged(TAG, "OSSClientManager", bucketName, OssClientManager.getInstance().getEndpoint());
                // 构建HTTP URL
                String httpUrl =    OssClientManager.getInstance().buildUrl(objectKey);
                result.setRemoteUrl(httpUrl);
                try {

                    PutObjectRequest request;
                    // A Uri source takes precedence; file is read only when no Uri was given.
                    if (uri != null) {
                        request = new PutObjectRequest(bucketName, objectKey, uri);
                    }else{
                        request = new PutObjectRequest(bucketName, objectKey, file.getAbsolutePath());
                    }
                    
                    ObjectMetadata objectMetadata = buildMetadata(metadata);
                    if (objectMetadata != null) {
                        request.setMetadata(objectMetadata);
                    }
                    // A new progress listener is created on each start and bound to this result,
                    // so cancel can silence the reports for this upload.
                    progressCallback = new UploadProgressListener();
                    progressCallback.setLastProgress(0);
                    progressCallback.setListener(listener);
                    progressCallback.setResult(result);
                    request.setProgressCallback(progressCallback);

                    /* 新任务，新的监听器 */
                    OssUploadTask.this.callback = new UploadCallback(result);

                    // 触发异步上传
                    task = oss.asyncPutObject(request, OssUploadTask.this.callback);
                    
                    // onFileStarted is called only after the request has been handed to the
                    // client, so a request that failed to submit never produces a start report.
                    if (OssUploadTask.this.listener != null) {
                        OssUploadTask.this.listener.onFileStarted(result);
                    }

                } catch (Exception e) {
                    KLogger.logErrorTagged(TAG, "start failed", result.toString());
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFileFailed(result);
                    }
                }

            }
        });
        return true;
    }

    /**
     * Only an exact, case-sensitive "Content-Type" key is used, as the object's content type, and
     * other keys are ignored. A non-null map without that key, including an empty map, still
     * yields an empty ObjectMetadata that start attaches to the request.
     */
    private ObjectMetadata buildMetadata(Map<String, String> metadata) {
        if (metadata == null) {
            return null;
        }
        ObjectMetadata objectMetadata = new ObjectMetadata();
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.equals("Content-Type", key)) {
                objectMetadata.setContentType(value);
            }
        }
        return objectMetadata;
    }

    /**
     * objectKey is used as given, with no generated fallback. It names the remote object and is
     * also used to build the URL recorded in the result.
     */
    public OssUploadTask(Uri uri, Map<String, String> metadata, String objectKey, UploadListener listener) {
        this.objectKey = objectKey;
        this.uri = uri;
        this.metadata = metadata;
        this.listener = listener;
    }

    /**
     * The factory has already replaced an empty key with a generated one before calling this
     * constructor.
     */
    public OssUploadTask(File file, Map<String, String> metadata, String objectKey, UploadListener listener) {
        this.objectKey = objectKey;
        this.file = file;
        this.metadata = metadata;
        this.listener = listener;
    }


}
