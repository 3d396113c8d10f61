// Stand-in for CrashReport of the Tencent Bugly crash reporter (the real one loads native libraries and
// uploads to the vendor's service). Nothing is uploaded: crashes and caught exceptions are written to
// android.util.Log. initCrashReport installs an uncaught-exception handler that calls the strategy's
// CrashHandleCallback (crash type 0, a Java crash) and then the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile UserStrategy strategy;
    private static volatile String userId;
    private static volatile int sceneTag;
    private static boolean handlerInstalled;

    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private String deviceID;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setAppReportDelay(long delayMillis) {
        }

        public void setEnableANRCrashMonitor(boolean enable) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        if (userStrategy != null) {
            Log.i(TAG, "init appId=" + appId + " package=" + userStrategy.appPackageName + " version="
                    + userStrategy.appVersion + " channel=" + userStrategy.appChannel + " device=" + userStrategy.deviceID);
        }
        synchronized (CrashReport.class) {
            if (handlerInstalled) {
                return;
            }
            handlerInstalled = true;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            onCrash(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    private static void onCrash(Throwable error) {
        UserStrategy s = strategy;
        Map<String, String> extra = null;
        if (s != null && s.crashHandleCallback != null) {
            try {
                extra = s.crashHandleCallback.onCrashHandleStart(0, error.getClass().getName(),
                        error.getMessage(), Log.getStackTraceString(error));
            } catch (RuntimeException e) {
                Log.e(TAG, "crash callback failed", e);
            }
        }
        Log.e(TAG, "crash, user " + userId + ", scene " + sceneTag + (extra != null ? ", extra " + extra : ""), error);
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        Log.i(TAG, "development device: " + isDevelopmentDevice);
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception, user " + userId + ", scene " + sceneTag, throwable);
    }

    public static void setUserSceneTag(Context context, int tagId) {
        sceneTag = tagId;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
