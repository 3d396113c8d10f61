package model;

import android.net.Uri;

/**
 * The outcome of one file's upload: its place in the batch (index), where it was read from (a
 * local path or a content uri), the address it gets on the server (remoteUrl) and whether the
 * upload succeeded.
 */
public class FileUploadResult {
    private boolean success;
    private String remoteUrl;
    private int index;
    private Uri uri;
    private String localPath;

    public FileUploadResult(boolean success, String remoteUrl, int index) {
        this(success, remoteUrl, index, null);
    }

    public FileUploadResult(boolean success, String remoteUrl, int index, Uri uri) {
        this.success = success;
        this.remoteUrl = remoteUrl;
        this.index = index;
        this.uri = uri;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The remote address of the uploaded file.
     */
    public String getUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getIndex() {
        return index;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public String toString() {
        return "FileUploadResult{success=" + success + ", remoteUrl='" + remoteUrl + "', index=" + index
                + ", uri=" + uri + ", localPath='" + localPath + "'}";
    }
}
