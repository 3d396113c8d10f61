package callbacks;

import java.util.ArrayList;
import java.util.List;

import listeners.ListUploadListener;
import model.FileUploadResult;

/**
 * A batch listener that only wants the end: onFinished gets the results when the batch completes
 * or is cancelled; isAllSuccess tells whether every file of it was uploaded.
 */
public abstract class ListUploadCallback implements ListUploadListener {
    private List<FileUploadResult> results = new ArrayList<>();

    @Override
    public void onProgress(FileUploadResult result, float progress) {
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFileSucceeded(FileUploadResult result) {
    }

    @Override
    public void onFileFailed(FileUploadResult result) {
    }

    @Override
    public void onComplete(List<FileUploadResult> results) {
        onFinished(results);
    }

    @Override
    public void onCanceled(List<FileUploadResult> results) {
        onFinished(results);
    }

    public void onFinished(List<FileUploadResult> results) {
        this.results = results == null ? new ArrayList<>() : results;
    }

    public boolean isAllSuccess() {
        if (results.isEmpty()) {
            return false;
        }
        for (FileUploadResult result : results) {
            if (result == null || !result.isSuccess()) {
                return false;
            }
        }
        return true;
    }
}
