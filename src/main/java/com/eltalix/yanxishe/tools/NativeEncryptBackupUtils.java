package com.eltalix.yanxishe.tools;

import android.app.Application;

import com.eltalix.encrypt.EncryptNativeUtil;

import net.jalrenix.DeviceInfo;

import util.AppContextHolder;

public class NativeEncryptBackupUtils {

    /**
     * Gives null when no device value exists for key or an exception occurs. The device value is
     * passed lowercased.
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
