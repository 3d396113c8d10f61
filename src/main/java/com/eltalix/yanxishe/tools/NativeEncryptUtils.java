package com.eltalix.yanxishe.tools;

import android.app.Application;

import com.eltalix.encrypt.EncryptNativeUtil;

import net.jalrenix.DeviceInfo;

import util.AppContextHolder;

/**
 * 对传入的明文进行加密
 */
public class NativeEncryptUtils {

    /**
     * Returns null if the device value for key is missing or encryption throws. The value is
     * lowercased before it is used.
     */
    public static String encryptParam(String token, String key) {
        Application application = AppContextHolder.getInstance().getApplication();
        String result = null;
        try {
            String value = DeviceInfo.getValue(key);
            if (value != null) {
                result = EncryptNativeUtil.signUrl(application.getApplicationContext(), token, value.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
