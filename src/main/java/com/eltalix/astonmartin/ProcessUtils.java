/*
 * Finds the running process name and answers process questions from the context held by
 * AppContextHolder. The name is read first by reflection on ActivityThread's currentActivityThread
 * and getProcessName. If that fails, it falls back to matching this pid in ActivityManager's
 * running process list, and an empty string means the name is unknown. shouldInit uses the name to
 * allow setup only in the process named after the package. isForeground checks whether that same
 * process has foreground importance.
 */
package com.eltalix.astonmartin;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import util.AppContextHolder;
import util.ReflectionUtils;

public class ProcessUtils {
    public static String getCurProcessName() {
        String name = "";
        // Any failure in the reflective lookup, such as a missing method, is caught and printed so
        // that the ActivityManager fallback still runs.
        try {
            Object activityThread = ReflectionUtils.getInstance().invokeStatic(
                    "android.app.ActivityThread", "currentActivityThread", new Class<?>[]{}, new Object[]{});
            name = (String) ReflectionUtils.getInstance().invokeInstance("getProcessName", activityThread, new Class<?>[]{}, new Object[]{});
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (TextUtils.isEmpty(name)) {
            name = getProcessName();
        }
        return name;
    }

    /**
     * Returns "" when the service, the process list or a matching pid is missing. Callers
     * therefore never receive null from this path.
     */
    private static String getProcessName() {
        Context context = AppContextHolder.getInstance().getContext();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null)
            return "";
        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return "";
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static boolean isForeground() {
        Context context = AppContextHolder.getInstance().getContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null)
            return false;

        // Only a process whose name is exactly the package name counts, so secondary processes
        // such as "pkg:remote" never make this true.
        String name = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
            // The name should be the same as in the manifest file
            if (TextUtils.equals(appProcess.processName, name) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown (empty) name returns true, so initialisation is not skipped when the name cannot
     * be found. For package "a.b", process "a.b" gives true and "a.b:push" gives false.
     */
    public static boolean shouldInit(Context context) {
        String applicationId = context.getPackageName();
        String name = ProcessUtils.getCurProcessName();
        return TextUtils.isEmpty(name) || name.equals(applicationId);
    }
}
