package oss;

import com.eltalix.connect.HttpResult;
import com.eltalix.fileupload.alioss.entity.OSSConfigData;

import io.reactivex.Flowable;
import retrofit2.http.GET;

/**
 * The upload configuration: the bucket, its endpoint and short-lived credentials for it.
 */
public interface OssConfigApi {
    @GET("https://api.service.example/get/oss/config")
    Flowable<HttpResult<OSSConfigData>> getOssConfig();
}
