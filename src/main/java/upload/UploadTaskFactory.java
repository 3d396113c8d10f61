package upload;

import java.io.File;

import listeners.UploadListener;
import uploader.UploadTask;

/**
 * Makes the upload task of one file, stored under objectKey.
 */
public interface UploadTaskFactory {
    UploadTask createTask(File file, String objectKey, UploadListener listener);
}
