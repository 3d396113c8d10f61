package listeners;

import model.FileUploadResult;

/**
 * Events of one file's upload, on the main thread.
 */
public interface UploadListener {
    default void onFileStarted(FileUploadResult result) {
    }

    /**
     * @param progress the part sent, 0 to 1
     */
    void onProgress(FileUploadResult result, float progress);

    void onFileSucceeded(FileUploadResult result);

    void onFileFailed(FileUploadResult result);
}
