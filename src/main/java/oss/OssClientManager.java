package oss;

import android.net.Uri;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import java.net.InetAddress;

import callback.ResponseCallback;
import net.jalrenix.RequestHelper;
import net.jalrenix.ServiceLocator;
import util.AppContextHolder;

/**
 * The OSS client of the uploads. Each fetch asks the server for the upload configuration (bucket,
 * endpoint, short-lived credentials) and builds a client with it; buildUrl gives the address an
 * object of that bucket is served at.
 */
public class OssClientManager {
    private static final String TAG = "OssClientManager";
    private static final OssClientManager INSTANCE = new OssClientManager();

    private volatile OSSConfigData config;

    private OssClientManager() {
    }

    public static OssClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back on the main thread with a client, or with null when the configuration could not
     * be had or is incomplete.
     */
    public void fetchOssConfig(OssConfigCallback callback) {
        OssConfigApi api = ServiceLocator.getInstance().getService(OssConfigApi.class);
        RequestHelper.subscribe(api.getOssConfig(), new ResponseCallback<OSSConfigData>() {
            @Override
            public void onSuccess(int requestCode, OSSConfigData data) {
                if (data == null || !data.isOSSInitializeAvaliable()) {
                    KLogger.logErrorTagged(TAG, "oss config incomplete", String.valueOf(data));
                    callback.onOssConfig(null);
                    return;
                }
                config = data;
                OSS oss = new OSSClient(AppContextHolder.getInstance().getContext(), data.getExternal_end_point(),
                        new OSSStsTokenCredentialProvider(data.getAccess_key_id(), data.getAccess_key_secret(),
                                data.getSecurity_token()));
                callback.onOssConfig(oss);
            }

            @Override
            public void onFailure(int requestCode, Throwable throwable) {
                KLogger.logErrorTagged(TAG, "oss config failed", String.valueOf(throwable));
                callback.onOssConfig(null);
            }
        });
    }

    public String getBucketName() {
        return config == null ? null : config.getBucket_name();
    }

    public String getEndpoint() {
        return config == null ? null : config.getExternal_end_point();
    }

    /**
     * The address of the object key in the bucket: on a named endpoint the bucket is the host's
     * first label (https://bucket.endpoint/key), on an IP address it is the path's first segment.
     */
    public String buildUrl(String key) {
        Uri endpoint = Uri.parse(getEndpoint());
        String host = endpoint.getHost();
        if (isIpAddress(host)) {
            return endpoint.getScheme() + "://" + endpoint.getEncodedAuthority() + "/" + getBucketName() + "/" + key;
        }
        return endpoint.getScheme() + "://" + getBucketName() + "." + endpoint.getEncodedAuthority() + "/" + key;
    }

    private static boolean isIpAddress(String host) {
        if (host == null || !host.matches("[0-9.]+|\\[?[0-9a-fA-F:]+]?")) {
            return false;
        }
        try {
            InetAddress.getByName(host);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
