/*
 * Appends an OSS image-processing resize parameter to image URLs so the server returns a scaled
 * copy. centerCrop and centerInside build the same parameter and differ only in resize mode,
 * m_fill versus m_lfit.
 */
package image.url;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.debug.klog.KLogger;

import net.jalrenix.DeviceInfo;
import net.jalrenix.UriParams;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 容器图片配置
 */
public class OssImageUrl {
    static String ossProcessKey = "x-oss-process";

    public static String centerCrop(String url, int width, int height) {
        // A null URL, or a zero width or height, means there is nothing to size, so the input is
        // returned untouched.
        if(url==null) return url;
        if(width==0||height==0){
            return url;
        }
        String ossProcess= UriParams.getParam(Uri.parse(url),ossProcessKey);
        // A URL that already carries x-oss-process is left alone, so any existing processing is
        // neither replaced nor doubled.
        if(!TextUtils.isEmpty(ossProcess)){
            return url;
        }

        Map<String, String> params = new HashMap<String, String>();
        // For width 200 and height 100 this gives h_100,w_200, so the appended value is
        // image/resize,m_fill,h_100,w_200.
        String s = "h_" + height + ",w_" + width;
        params.put(ossProcessKey, "image/resize,m_fill," + s);
        String imgUrl = DeviceInfo.appendParams(url, params);
        KLogger.logDebugTagged("ImageUrlConfig", "阿里图片实时压缩缩放裁剪"+" center_crop url:" + imgUrl);
        return imgUrl;
    }

    public static String centerInside(String url, int width, int height) {
        if(url==null) return url;
        if(width==0||height==0){
            return url;
        }
        String ossProcess= UriParams.getParam(Uri.parse(url),ossProcessKey);
        if(!TextUtils.isEmpty(ossProcess)){
            return url;
        }

        Map<String, String> params = new HashMap<String, String>();
        String s = "h_" + height + ",w_" + width;
        // Same sizing as centerCrop, but with m_lfit, for example image/resize,m_lfit,h_100,w_200.
        params.put(ossProcessKey, "image/resize,m_lfit," + s);
        String imgUrl = DeviceInfo.appendParams(url, params);
        KLogger.logDebugTagged("ImageUrlConfig", "阿里图片实时压缩缩放裁剪"+" center_inside url:" + imgUrl);
        return imgUrl;
    }

}
