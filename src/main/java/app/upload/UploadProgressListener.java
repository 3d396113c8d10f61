/*
 * Turns OSS transfer callbacks for one request into throttled onProgress calls on the main thread,
 * passing along the FileUploadResult it is bound to. The upload tasks set it up or rebind it
 * before each request and call setCanceled to silence it.
 */
package app.upload;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import model.FileUploadResult;

import listeners.UploadListener;

/**
 * 上传进度回调实现
 */
public class UploadProgressListener implements OSSProgressCallback<PutObjectRequest> {

    private UploadListener listener;
    /**
     * Fraction last reported. Owners reset it to 0 when rebinding for a new upload.
     */
    private float lastProgress = 0f;
    private boolean canceled;
    private FileUploadResult result;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setResult(FileUploadResult result) {
        this.result = result;
    }

    /**
     * 回调上传进度
     */
    @SuppressLint("CheckResult")
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if(this.canceled == true) {
            return;
        }

        if (listener != null) {
            // Fraction of bytes sent, from 0 to 1.
            float currentProgress = currentSize / (float) totalSize;
            if (shouldReport(currentProgress, this.lastProgress)) {
                Observable.just(currentProgress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Float>() {
                    @Override
                    public void accept(Float p) throws Exception {
                        listener.onProgress(result, p);
                    }
                });
                // The baseline moves when the update is posted, not when the main thread delivers
                // it.
                this.lastProgress = currentProgress;
            }
        }
    }

    /**
     * Reports only when the whole-percent value rises by 3 or more. With totalSize 1024 and a
     * baseline of 256 bytes (25%), 280 bytes (27.34%, truncated to 27) is skipped. 288 bytes
     * (28.125%, truncated to 28) is reported and becomes the new baseline.
     */
    private boolean shouldReport(float currentProgress, float lastProgress) {
        return (int)(currentProgress * 100) - (int)(lastProgress * 100) > 2;
    }

    public void setLastProgress(float lastProgress) {
        this.lastProgress = lastProgress;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
