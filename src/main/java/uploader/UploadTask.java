package uploader;

/**
 * An upload that can be started once and cancelled.
 */
public interface UploadTask {
    /**
     * @return whether the upload could start; its outcome comes to the task's listener
     */
    boolean start();

    void cancel();
}
