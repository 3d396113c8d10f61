/*
 * Uploads a list of files to OSS one at a time, in list order, and reports each file and the whole
 * batch to a ListUploadListener. start checks the list and the task state, then asks
 * OssClientManager for a client, and in that callback startFile submits the first usable file.
 * Each completion arrives in MultiUploadCallback, which moves to the Android main thread, reports
 * the file, and then continueUpload either submits the next usable file or ends the batch with
 * onComplete. The outer task and the callback share the index, results, canceled and finished
 * fields. One progress listener and one completion callback are reused for every file and rebound
 * to each new file's result.
 */
package app.upload;

import android.annotation.SuppressLint;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import com.eltalix.debug.klog.KLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oss.OssClientManager;
import oss.OssConfigCallback;

import uploader.FileNameProvider;
import uploader.UploadTask;

import model.FileUploadResult;

import util.CollectionUtils;
import util.NetworkUtils;

import listeners.ListUploadListener;

import storage.CacheCleaner;

/**
 * 上传多个文件 FileUploadResult
 */
public class MultiFileUploadTask implements UploadTask {

    /**
     * Only stores the arguments. No work starts until start() is called, and results stays null
     * until then.
     */
    public MultiFileUploadTask(FileNameProvider provider, List<File> fileList, ListUploadListener callback) {
        this.nameProvider = provider;
        this.files = fileList;
        this.listener = callback;
    }

    private final String TAG = "EltaLixMulitOSSTask";

    private FileNameProvider nameProvider;
    /**
     *
     * 上传多个文件的列表
     */
    private List<File> files;
    /**
     * 上传进度的回调类
     */
    private UploadProgressListener progressCallback;
    /**
     * 上传成功、失败的回调类
     */
    private MultiUploadCallback callback;

    /**
     * 上传多个文件的列表监听,list传递结果
     *
     */
    private ListUploadListener listener;

    /**
     * Position in files of the upload now in flight. startFile moves it only after a request is
     * submitted, and every ending path sets it to files.size(), which isRunning reads as not
     * running.
     */
    private int index = 0;
    /**
     * 上传多个文件的结果列表
     *
     */
    private List<FileUploadResult> results;

    /**
     * 上传的任务
     */
    private OSSAsyncTask uploadTask = null;

    /**
     * 是否已取消，每个步骤都需要先检查这个数值
     */
    private boolean canceled = false;

    /**
     * 全部文件处理完成
     */
    private boolean finished = false;


    /**
     * 检查这个任务是否在正常运行
     */
    public boolean isRunning() {
        // True from start() until the batch ends. When it ends, index equals files.size(), which
        // makes it false.
        return !finished && !canceled && results != null && index < files.size();
    }

    /**
     * True when no file can follow the one at index. With 3 files and index 2, 2 >= 3 - 1 holds,
     * so continueUpload ends the batch instead of looking for another file. A null or empty list
     * also counts as finished.
     */
    private boolean isFinished() {
        return CollectionUtils.isEmpty(files) || index >= files.size() - 1;
    }




    /**
     * 开始任务，需要检查任务的状态
     * 
     * @return 启动是否成功 而 上传 花费的时间 不定 所以成功也只是起始成功，中途失败 不在这里返回
     */
    @Override
    public boolean start() {
        // Each guard rejects the call without changing any state. A list whose entries are all
        // null or unusable is refused here, before any client is fetched.
        if (!hasAvailableFile()) {
            KLogger.logWarningTagged(TAG, "start status false #isFileListAvailbaleUpload");
            return false;
        }
        if (isRunning()) {
            KLogger.logWarningTagged(TAG, "start status false #isRunning");
            return false;
        }
        if (canceled) {
            KLogger.logWarningTagged(TAG, "start status false #cancled");
            return false;
        }
        if (finished) {
            KLogger.logWarningTagged(TAG, "start status false #isTaskComplete");
            return false;
        }


        KLogger.logInfoTagged(TAG, "start status ok");
        // A fresh results list is made only past the guards, so results stays null until a
        // successful start, and isRunning depends on that.
        index = 0;
        this.results = new ArrayList<>();
        // The client arrives asynchronously, so start returns true as soon as the request is made.
        // The batch outcome reaches the caller only through the listener.
        OssClientManager.getInstance().fetchOssConfig(new OssConfigCallback() {
            @Override
            public void onOssConfig(OSS oss) {
                // If cancel ran while the client was being fetched, this returns without
                // submitting or notifying. cancel itself sends no onCanceled in that case, because
                // no upload task exists yet.
                if (canceled) {
                    return;
                }
                if (oss == null) {
                    KLogger.logErrorTagged(TAG, "start datalist ALL----fail oss config failed");
                    // Setting index to the list size makes isRunning false. finished stays false
                    // on this path, and the listener receives the still-empty results list.
                    index = files.size();
                    if (listener != null) {
                        listener.onComplete(results);
                    }
                    return;
                }
                // Unusable files get a failed result and are skipped until one upload is
                // submitted. If none starts, the warning below is logged and onComplete receives
                // the results.
                for (int i = index; i < files.size(); i++) {
                    if ( startFile(i, oss) ) {
                        return;
                    }
                }
                KLogger.logWarningTagged(TAG, "start datalist ALL----fail in start");
                index = files.size();
                if (listener != null) {
                    listener.onComplete(results);
                }
            }});
        return true;
    }

    

    /**
     * Builds the result for the file at position next and tries to submit it, returning true only
     * once the request is handed to the client. Each attempted file adds exactly one entry to
     * results, so results follows list order and includes failures. A false return tells the
     * caller to try the next position.
     */
    private boolean startFile(int next, OSS oss) {
        File file = this.files.get(next);
        // Starts out marked as a failure and carries the list position, so a file that never
        // reaches an upload is already recorded as unsuccessful.
        FileUploadResult result = new FileUploadResult(false, null, next,  null);

        if (!CacheCleaner.isUsable(file)) {
            KLogger.logWarningTagged(TAG, next, "start  file donot exist");
            results.add(result);
            if (listener != null) {
                listener.onFileFailed(result);
            }
            return false;
        }
        
        result.setLocalPath(file.getAbsolutePath());

        
        // The provider's name serves both as the object key of the request below and as the source
        // of the URL recorded in the result, so the two match.
        String fileName = nameProvider.provideName(file);
        result.setRemoteUrl(OssClientManager.getInstance().buildUrl(fileName));
        // The entry is added before submission, so if building or submitting the request throws,
        // it stays in results as a failure.
        results.add(result);

        try {
            // Resetting lastProgress to 0 keeps the previous file's last reported level from
            // holding back the early reports for this file.
            if (progressCallback == null) {
                progressCallback = new UploadProgressListener();
            }
            this.progressCallback.setLastProgress(0);
            this.progressCallback.setListener(this.listener);
            this.progressCallback.setResult(result);

            // 创建上传请求
            PutObjectRequest request = new PutObjectRequest(OssClientManager.getInstance().getBucketName(), fileName,
                    file.getAbsolutePath());
            request.setProgressCallback(progressCallback);

            // The callback is rebound to this file's result before submission. Within a batch, the
            // next file starts only after the previous upload's callback has run.
            if (callback == null) {
                this.callback = new MultiUploadCallback();
            }
            this.callback.setListener(this.listener);
            this.callback.setResult(result);
            this.callback.setOss(oss);

            // Keeping the handle lets cancel stop this upload.
            this.uploadTask = oss.asyncPutObject(request, this.callback);

            if (this.listener != null) {
                this.listener.onFileStarted(result);
            }
            // index changes only here, after submission succeeds, which lets continueUpload detect
            // that no later file started.
            this.index = next;
            KLogger.logInfoTagged(TAG, next, "start success FileUploadResult", result.toString());

            return true;
        } catch (Exception e) {
            KLogger.logWarningTagged(TAG, next, "start  failed FileUploadResult", result.toString(), e.toString());
            e.printStackTrace();
            if (listener != null) {
                listener.onFileFailed(result);
            }
        }
        return false;
    }


    /**
     * 取消上传任务
     */
    @Override
    @SuppressLint("CheckResult")
    public void cancel() {
        KLogger.logWarningTagged(TAG, "cancel");
        // This flag is checked by the client callback in start, by both upload callbacks and by
        // continueUpload, so every later step stops once it is set.
        this.canceled = true;
        if (progressCallback != null) {
            this.progressCallback.setCanceled(true);
        }
        if (uploadTask != null) {
            // This call sends onCanceled only when it cancels an upload that is still running. It
            // receives the results gathered so far, posted to the main thread. If the upload has
            // already completed, its pending handler sends onCanceled instead.
            if (!uploadTask.isCanceled() && !uploadTask.isCompleted()) {
                this.uploadTask.cancel();
                uploadTask = null;
                if (listener != null) {
                    Observable.just(this.results).observeOn(AndroidSchedulers.mainThread()).subscribe(r -> notifyResults(r));
                }
            }
        }
    }

    /**
     * 回调取消时的结果列表
     */
    private void notifyResults( List results2) throws Exception {
        // Runs on the main thread through the Observable posted in cancel. The list can be shorter
        // than files because it holds only the files already attempted.
        listener.onCanceled(results2);;
    }

    /**
     * True if at least one entry is non-null and usable. start uses this to refuse, at once, a
     * batch with nothing to upload, rather than reaching onComplete with only failures.
     */
    private boolean hasAvailableFile() {
        if (!CollectionUtils.isEmpty(files)) {
            for (File file : files) {
                if (file != null && CacheCleaner.isUsable( file)) {
                    return true;
                }
            }
        }
        return false;
    }




    /**
     * 上传多个文件的回调类
     *
     */
    private class MultiUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

        /**
         * Rebound by startFile for each file. It holds the result of the upload in flight and the
         * client that continueUpload reuses to submit the next file. Its listener is set to the
         * outer task's listener.
         */
        FileUploadResult result;
        OSS oss;
        /**
         * 上传多个文件的列表监听
         */
        ListUploadListener listener;

        /**
         *
         * 上传失败回调
         */
        @SuppressLint("CheckResult")
        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            // The outcome is recorded before the cancel check, so the entry in results shows the
            // failure even when cancellation stops further handling.
            this.result.setSuccess(false);
            if (checkCanceled(result)) {
                return;
            }

            try {
                KLogger.logDebugTagged(TAG, clientExcepion, serviceException);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Error-level logging happens only while the network is available. The debug line
            // above logs the exceptions either way.
            if (NetworkUtils.isNetworkAvailable()) {
                KLogger.logErrorTagged(TAG, index, "result  failure", result != null ? result.toString() : "FileUploadResult:null");
            }

            // The listener call and the next submission are moved onto the Android main thread.
            Observable.just(this.result).observeOn(AndroidSchedulers.mainThread()).subscribe( r -> handleFailure(r));
        }

        /**
         * 上传成功回调
         */
        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
            this.result.setSuccess(true);

            if (checkCanceled(result)) {
                return;
            }

            KLogger.logInfoTagged(TAG, index, "result  success", result != null ? result.toString() : "FileUploadResult:null");
            // The same hand-off as in onFailure: handleSuccess reports the file and continues the
            // batch on the main thread.
            Observable.just(this.result).observeOn(AndroidSchedulers.mainThread()).subscribe( r -> handleSuccess(r));
        }

        /**
         * Only logs; each caller returns when this is true, and no onCanceled is sent from here.
         */
        private boolean checkCanceled( FileUploadResult result) {
            if (canceled) {
                KLogger.logWarningTagged(TAG, index, "onStepNext  cancled", result.toString());
                return true;
            }
            return false;
        }

        @SuppressLint("CheckResult")
        private void continueUpload(OSS oss) {
            // A cancel that lands between the completion callback and this main-thread step is
            // reported here with the results so far, and no further file is started.
            if (canceled) {
                if (listener != null) {
                    listener.onCanceled(results);
                }
                return;
            }
            // Progress is index divided by the list size, captured now. With 3 files, finishing
            // the file at index 1 posts 1/3, and finishing the last one at index 2 posts 2/3.
            int countMax = files.size();
            if ( countMax != 0  &&  listener != null) {
                 Observable.just(MultiFileUploadTask.this.index).observeOn(AndroidSchedulers.mainThread()).subscribe(v->  updateProgress(countMax, v));
            }

            if ( isFinished()) {
                KLogger.logInfoTagged(TAG, index, "onStepNext  listUploadComplete success");
                onAllComplete();
                return;
            }

            // startFile advances index only on a successful submission. If index still equals
            // previous after the loop, every remaining file failed to start.
            int previous = index;
            for (int next = index + 1; next < files.size() ; next++) {
                if (startFile(next, oss)) {
                    break;
                }
            }
            if (previous == index) {
                KLogger.logWarningTagged(TAG, index, "onStepNext listUploadComplete success but after this position all start failed");
                onAllComplete();
            }
        }

        /**
         * Reports the file before continueUpload, so onFileSucceeded comes before any
         * onFileStarted for the next file.
         */
        private void handleSuccess(FileUploadResult result2) throws Exception {
            if (listener != null) {
                listener.onFileSucceeded(result2);;
            }
            continueUpload(this.oss);
        }

        /**
         * The index parameter is the position captured when the update was posted. The field may
         * already hold a different value when this runs.
         */
        private void updateProgress(int countMax, Integer index) throws Exception {
            listener.onProgress((float)index/ (float)countMax);;
        }

        /**
         * An index equal to the list size makes isRunning false. finished is set after the
         * listener returns and makes every later start call fail.
         */
        private void onAllComplete() {
            index =  files.size();
            if (listener != null) {
                listener.onComplete(results);
            }

            finished = true;
        }

        /**
         * A failed file does not stop the batch. After it is reported, the next file is tried just
         * as after a success.
         */
        private void handleFailure(FileUploadResult result2) throws Exception {
            if (listener != null) {
                listener.onFileFailed(result2);;
            }
            continueUpload(this.oss);
        }

        public void setResult(FileUploadResult result) {
            this.result = result;
        }

        public void setListener( ListUploadListener listener) {
            this.listener = listener;
        }

        public void setOss(OSS oss) {
            this.oss = oss;
        }
    }


}
