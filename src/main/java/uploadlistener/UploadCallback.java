package uploadlistener;

import listeners.UploadListener;
import model.FileUploadResult;

/**
 * A single-file listener that only wants the outcome: onUploaded gets the result, succeeded or
 * failed (see FileUploadResult.isSuccess).
 */
public abstract class UploadCallback implements UploadListener {

    public abstract void onUploaded(FileUploadResult result);

    @Override
    public void onProgress(FileUploadResult result, float progress) {
    }

    @Override
    public void onFileSucceeded(FileUploadResult result) {
        onUploaded(result);
    }

    @Override
    public void onFileFailed(FileUploadResult result) {
        onUploaded(result);
    }
}
