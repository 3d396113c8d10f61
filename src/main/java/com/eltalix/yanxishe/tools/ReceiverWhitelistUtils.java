package com.eltalix.yanxishe.tools;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses reflection to put this app's package into the receiver whitelist held by LoadedApk. It runs
 * only for the two manufacturers checked below, on API 22 exactly.
 */
public class ReceiverWhitelistUtils {

    private interface WhitelistHook {
        boolean applyWhitelist(Context context) throws Throwable;
    }

    private static class ReceiverWhitelistHookImpl implements WhitelistHook {
        /**
         * 获取广播白名单:mReceiverResource
         */
        private Object getReceiverResource() throws IllegalAccessException {
            // Returns null when the LoadedApk field or the ContextImpl package-info field cannot
            // be resolved.
            Object resource = null;
            Field field_mReceiverResource = ReflectUtils.reflectClass("android.app.LoadedApk")
                    .getDeclaredField("mReceiverResource");
            if (field_mReceiverResource != null && ReflectUtils.reflectClass("android.app.ContextImpl")
                    .getDeclaredField("mPackageInfo") != null) {
                Object mPackageInfo = ReflectUtils.reflectClass("android.app.ContextImpl")
                        .field("mPackageInfo").get();
                if (mPackageInfo != null) {
                    resource = field_mReceiverResource.get(mPackageInfo);
                }
            }
            return resource;
        }

        private ReflectUtils reflectField(Object resource, String fieldName)
                throws Exception {
            ReflectUtils reflectField = null;
            if (resource != null) {
                reflectField = ReflectUtils.reflectObject(resource).field(fieldName);
            }
            return reflectField;
        }

        @Override
        public boolean applyWhitelist(Context context) throws Exception {
            Object resource = getReceiverResource();
            ReflectUtils mWhiteListField = reflectField(resource, "mWhiteList");
            Object mWhiteListObj = mWhiteListField.get();
            // If mWhiteList is a String[], it is replaced by a new array with the package name
            // first, followed by the old entries. Otherwise mResourceConfig is cleared and false
            // is returned.
            if (mWhiteListObj instanceof String[]) {
                String[] mWhiteList = (String[]) mWhiteListObj;
                final List<String> passList = new ArrayList<String>();
                passList.add(context.getPackageName());
                Collections.addAll(passList, mWhiteList);
                ReflectUtils.reflectObject(resource).setField("mWhiteList", passList.toArray(new String[passList.size()]));
                return true;
            } else if (resource != null) {
                ReflectUtils.reflectObject(resource).setField("mResourceConfig", null);
            }
            return false;
        }

    }

    private static WhitelistHook whitelistHook;

    public static void installReceiverWhitelist(Application application) {
        if (application == null) {
            return;
        }
        if (ReceiverWhitelistUtils.isHuaweiDevice()
                && ReceiverWhitelistUtils.isSdkVersion(Build.VERSION_CODES.LOLLIPOP_MR1)) {
            // Any failure, including reflection errors on changed internals, is swallowed so that
            // startup continues.
            try {
                whitelistHook = new ReceiverWhitelistHookImpl();
                whitelistHook.applyWhitelist(application.getBaseContext());
            } catch (Throwable e) {
            }
        }
    }

    private static boolean isHuaweiDevice() {
        return "Huawei".equalsIgnoreCase(Build.MANUFACTURER) || "Honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static boolean isSdkVersion(int sdkVersion) {
        // An exact match, so only API 22 qualifies, not later versions.
        return Build.VERSION.SDK_INT == sdkVersion;
    }
}
