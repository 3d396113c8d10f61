/*
 * Configures the Bugly crash reporter and forwards caught exceptions, user scene tags and user ids
 * to it. initCrashReport fills a UserStrategy with process, channel, version, device, delay and
 * ANR settings, then installs a callback that runs while a crash is handled. That callback counts
 * crashes that happen before the main page has started, clears the app's user data once the count
 * passes two, and logs the crash through KLogger. For some crash types it also returns the
 * extra-info map built by getCrashExtraInfo. The remaining static methods are thin pass-throughs
 * to CrashReport.
 */
package com.eltalix.debug.klog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.eltalix.astonmartin.ProcessUtils;
import com.eltalix.debug.Config;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.ActivityUtils;
import util.AppContextHolder;
import app.util.DeviceIdUtils;
import common.PreferenceStore;
import util.ReflectionUtils2;

public class CrashReportHelper {
    /**
     * Builds the key/value pairs attached to a crash report, in insertion order. The top
     * activity's class name goes under crash_activity. The string returned by reflectively calling
     * getCrashExtraMessage(Context) on the WebView class named here goes under x5crashInfo.
     */
    private static LinkedHashMap<String, String> getCrashExtraInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String activityName;
        // Any failure while finding the top task, such as a null service or an empty task list, is
        // caught. The activity entry is then stored as null and the map is still built.
        try {
            ActivityManager activityManager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo rti = list.get(0);
            activityName = rti.topActivity.getClassName();
        } catch (Exception e) {
            e.printStackTrace();
            activityName = null;
        }

        map.put("crash_activity", activityName);

        //类名  方法名         参数类型  参数值
        Object o =
                ReflectionUtils2.getInstance().invokeMethod("com.tencent.smtt.sdk.WebView",
                        "getCrashExtraMessage", new Class[]{Context.class},
                        new Object[]{AppContextHolder.getInstance().getContext()});
        map.put("x5crashInfo", (String) o);
        return map;
    }

    public static void initCrashReport(final Application context, String appId) {
        String packageName = context.getPackageName();
        String processName = ProcessUtils.getCurProcessName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        //仅在主进程(或无法获取进程名时)上报
        strategy.setUploadProcess(processName == null || TextUtils.equals(processName, packageName));
        //设置App渠道
        strategy.setAppChannel(ActivityUtils.getAppChannel());
        //设置App版本
        strategy.setAppVersion(ActivityUtils.getAppVersion(context));
        //设置deviceId
        strategy.setDeviceID(DeviceIdUtils.getDeviceId());
        //设置app的包名
        strategy.setAppPackageName(context.getPackageName());
        //设置bugly上报延迟
        strategy.setAppReportDelay(20 * 1000);
        //设置打开ANR监控
        strategy.setEnableANRCrashMonitor(true);
        // The callback method is synchronized, so concurrent calls on this callback cannot
        // interleave the read, increment and write of the stored crash count.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                /**
                 * 如果首页没有打开,
                 * 记录奔溃次数
                 */
                boolean mainPageStarted = PreferenceStore.getBoolean("main_page_is_started");
                // The counter only moves while main_page_is_started is false; once the main page
                // has started, crashes leave it untouched.
                if (!mainPageStarted) {
                    int crashNum = PreferenceStore.getInt("application_crash_num");
                    crashNum = crashNum + 1;
                    // Starting from a stored 0, the first and second crashes store 1 and 2. The
                    // third computes 3, which exceeds 2, so the count is reset to 0 and all of the
                    // app's user data is cleared.
                    if (crashNum > 2) {
                        PreferenceStore.putInt(context, "application_crash_num", 0);
                        // clearApplicationUserData exists only from KITKAT on, so older devices
                        // just get the count reset.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            manager.clearApplicationUserData();
                        }
                    } else {
                        PreferenceStore.putInt(context, "application_crash_num", crashNum);
                    }
                }

                // 这几种崩溃类型附带额外的崩溃信息上报
                if (crashType == 0 || crashType == 4 || crashType == 1) {
                    // For crash types 0, 4 and 1, only the message is logged, and the map from
                    // getCrashExtraInfo is returned as the report's extra data instead of the
                    // default result.
                    KLogger.logErrorTagged("crash", errorMessage);
                    return getCrashExtraInfo();
                } else {
                    // Every other crash type logs type, error type, message and stack together and
                    // falls through to the default callback result.
                    KLogger.logErrorTagged("crash", crashType, errorType, errorMessage, errorStack);
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        // The strategy is handed over at init, so every setting above has to be applied before
        // this call. The debug and development-device flags both come from Config.
        CrashReport.initCrashReport(context, appId, Config.IS_SDK_DEBUG_ENABLE, strategy);
        CrashReport.setIsDevelopmentDevice(context, Config.IS_DEV_DEVICE);
    }

    static void reportCaughtException(Throwable throwable) {
        // A null throwable is ignored instead of being posted.
        if (throwable != null) {
            CrashReport.postCatchedException(throwable);
        }
    }

    public static void setUserScene(Context context, int code) {
        CrashReport.setUserSceneTag(context, code);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }


}
