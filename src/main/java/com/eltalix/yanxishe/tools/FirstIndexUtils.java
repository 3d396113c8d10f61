package com.eltalix.yanxishe.tools;

import android.os.Build;

import com.eltalix.yanxishe.database.model.FirstIndexData;

import java.util.List;

import org.litepal.LitePal;

import device.DeviceCompat;
import util.CollectionUtils;
import util.FeatureFlags;

public class FirstIndexUtils {
    public static String selectYanzhiKey = "is_select_yanzhi";


    public static void clearSelectYanzhi() {
        deleteFirstIndex(selectYanzhiKey);
    }

    public static void deleteFirstIndex(String firstKey) {
        LitePal.deleteAll(FirstIndexData.class, "first_key = ?", firstKey);
    }

    public static boolean getFirstIndexFlag(String firstKey, boolean defaultValue) {
        // Only the first matching row is used. Extra duplicates are ignored, and having no row
        // returns defaultValue.
        List<FirstIndexData> firstIndexDataList = LitePal.where("first_key = ?", firstKey).find(FirstIndexData.class);
        if (CollectionUtils.isValidIndex(firstIndexDataList,0)) {
            return firstIndexDataList.get(0).isFirst4Boolean();
        } else {
            return defaultValue;
        }
    }

    /**
     * 5.0及5.1启用浏览器显示webView
     */
    public static boolean shouldUseWebViewFallback() {
       // With the feature flag off this is always false, whatever value is stored.
       if (!FeatureFlags.isEnabled()) {
            return false;
        }
        // Only flagged devices on API 21–22 default to true when no value is stored; a stored
        // value always wins.
        if (DeviceCompat.needsWebViewFallback() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getFirstIndexFlag("web_view_used_key", true);
        } else {
            return getFirstIndexFlag("web_view_used_key", false);
        }
    }

}
