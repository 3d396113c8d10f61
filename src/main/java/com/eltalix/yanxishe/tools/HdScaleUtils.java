package com.eltalix.yanxishe.tools;

import android.net.Uri;
import android.text.TextUtils;

import net.jalrenix.UriParams;

public class HdScaleUtils {

    /**
     * Reads _hd_scale from the URL query. Missing, empty or non-numeric values fall back to
     * defaultHdScale. Example: "?_hd_scale=1.5" gives 1.5.
     */
    public static float getHdScale(String url, float defaultHdScale) {
        Uri uri = Uri.parse(url);
        String hd_scale = UriParams.getQueryParameter(uri, "_hd_scale");
        float hdScale = defaultHdScale;
        try {
            if (!TextUtils.isEmpty(hd_scale)) {
                hdScale = Float.parseFloat(hd_scale);
            } else {
                hdScale = defaultHdScale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hdScale;
    }
}
