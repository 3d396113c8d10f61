/*
 * Creates OSS upload tasks: an OssUploadTask for a single file or Uri, and a MultiFileUploadTask
 * for a list, supplying a generated object name where the caller gives none.
 */
package app.upload;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import uploader.FileNameProvider;
import uploader.UploadTask;
import upload.UploadTaskFactory;

import listeners.ListUploadListener;
import listeners.UploadListener;

import callbacks.ListUploadCallback;

import app.file.UniqueFileNames;

/**
 * OSS上传工厂
 */
public class OssTaskFactory implements UploadTaskFactory {


    @Override
    public UploadTask createTask(File file, String objectKeyFull, UploadListener listener) {
        return createTaskWithMetadata(file, objectKeyFull, null, listener);
    }

    public UploadTask createTaskWithMetadata(File file, String objectKeyFull, Map<String,String> metadata, UploadListener listener) {
        // A null or empty key is replaced by a unique name built from the file. The Uri variant
        // below has no such fallback and passes its key through as given.
        if (TextUtils.isEmpty(objectKeyFull)) {
            objectKeyFull = UniqueFileNames.buildUniqueFileName(file);
        }
        
        return new OssUploadTask( file,metadata, objectKeyFull,  listener);
    }

    public UploadTask createUriTask(Uri uri, String objectKeyFull, UploadListener listener) {
        return new OssUploadTask( uri,null, objectKeyFull,  listener);
    }

    public UploadTask createMultiTask(List<File> list, ListUploadCallback callback) {
        return createMultiTaskWithNameProvider(list, null, callback);
    }

    public UploadTask createMultiTaskWithNameProvider(List<File> list, FileNameProvider nameProvider, ListUploadListener callback) {

        // Without a provider, each file in the batch is named by UniqueFileNames, the same scheme
        // single-file tasks use when no key is given.
        if ( nameProvider == null) {
            nameProvider = new FileNameProvider() {
                @Override
                public String provideName(File file) {
                    return UniqueFileNames.buildUniqueFileName(file);
                }
            };
        }
        return new MultiFileUploadTask( nameProvider, list, callback);
    }
}
