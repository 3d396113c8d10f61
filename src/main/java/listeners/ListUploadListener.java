package listeners;

import java.util.List;

import model.FileUploadResult;

/**
 * Events of a batch upload: each file's, the batch's progress, and its end with the results in
 * the order of the files.
 */
public interface ListUploadListener extends UploadListener {
    /**
     * @param progress the part of the files done, 0 to 1
     */
    void onProgress(float progress);

    void onComplete(List<FileUploadResult> results);

    void onCanceled(List<FileUploadResult> results);
}
