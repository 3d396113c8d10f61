package oss;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Gets the OSS client, or null when the upload configuration could not be had.
 */
public interface OssConfigCallback {
    void onOssConfig(OSS oss);
}
