/*
 * Keeps picture-in-picture tasks in step with the rest of the app. A singleton records the task id
 * of the activity that entered picture-in-picture under its simple class name. updatePipState
 * stores that entry, finishes tasks recorded under other names, and on first call registers
 * lifecycle callbacks on the application. When a non-main activity is destroyed and the recorded
 * task has no activities left, the launcher task comes forward and the recorded task is finished.
 * When an activity starts while the app is in the background and picture-in-picture is inactive,
 * the recorded task moves to the front.
 */
package com.eltalix.yanxishe.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Rational;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.application.utils.ActivityLifeCycleHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import router.Router;
import util.AppContextHolder;
import util.CollectionUtils;

public class PictureInPictureManager {
    private final static PictureInPictureManager instance = new PictureInPictureManager();

    /**
     * Maps activity simple class names to task ids. updatePipState adds one name and drops every
     * other, and the callbacks only update or remove existing keys, so the map holds at most one
     * entry; that is why getFirstTaskEntry may take any entry.
     */
    private HashMap<String, Integer> activityTaskIds = new HashMap<>();
    /**
     * Holds the latest state passed to updatePipState; while it is true, bringPicTaskToFront does
     * nothing.
     */
    public boolean pipActive = false;
    /**
     * Keeps lifecycleCallbacks from being registered more than once on the application.
     */
    private boolean callbacksRegistered = false;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityCreated");

            // Only names already recorded are refreshed, so a recreated picture-in-picture
            // activity updates its task id and no other activity is added.
            if (activityTaskIds.containsKey(activity.getClass().getSimpleName())) {
                activityTaskIds.put(activity.getClass().getSimpleName(), activity.getTaskId());
            }


        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityDestroyed");
            //除MainActivity外的所有Activity退出时，都判断一下当前有没有画中画任务，
            // 如果有，则将首页置顶，并结束画中画任务

            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){

                // This block runs only above API 23 (M). Destruction of the main activity, matched
                // by its fully qualified class name, is skipped.
                dumpTasks();
                if (!TextUtils.equals(activity.getClass().getName(),"com.eltalix.yanxishe.modules.main.MainActivity")) {
                    Map.Entry<String, Integer> entry = getFirstTaskEntry();
                    if (entry != null) {
                        // isTaskEmpty compares the stored id with persistentId among tasks that
                        // have zero activities. Only then is the launcher task moved up before the
                        // recorded task is finished, and the entry is dropped only if a matching
                        // task was found and finished.
                        boolean taskEmpty = isTaskEmpty(entry.getValue());//如果我销毁的 是画中画任务，且任务栈中没有其他activity了，则移动首页到前台
                        if (taskEmpty) {
                            moveHomeTaskToFront();
                            if (finishPicInPicTask(entry)) {
                                activityTaskIds.remove(entry.getKey());
                            }
                        }
                    }
                }
            }


        }

        @Override
        public void onActivityPaused(Activity activity) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityPaused");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityResumed");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityStarted--isBackground-->" + ActivityLifeCycleHelper.isBackground());

            // Runs from API 23 (M) on. When the helper reports the app as in the background, the
            // recorded entry goes to bringPicTaskToFront, which itself returns early while
            // pipActive is true or nothing is recorded.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (ActivityLifeCycleHelper.isBackground()) {
                    bringPicTaskToFront(getFirstTaskEntry());
                }
            }


        }

        @Override
        public void onActivityStopped(Activity activity) {
            KLogger.logDebugText(activity.getClass().getSimpleName() + "-->" + "onActivityStopped");
        }
    };

    private PictureInPictureManager() {}

    /**
     * 打印当前任务情况
     */
    public static void dumpTasks() {
        logAppTasks();
    }


    /**
     * 把启动器置顶
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void moveHomeTaskToFront() {
        // Takes the first app task whose base intent carries the launcher category. If there is
        // none, it routes to "/home/default" from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK, and SINGLE_TOP reuses the instance already on top. Errors are
        // only printed.
        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                Intent baseIntent = appTask.getTaskInfo().baseIntent;
                if (baseIntent != null) {
                    Set<String> categories = baseIntent.getCategories();
                    if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                        appTask.moveToFront();
                        return;
                    }
                }
            }
            // 如果没有获取到
            Router.getInstance().build("/home/default").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(AppContextHolder.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 将画中画任务移到前台
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void bringPicTaskToFront(Map.Entry<String, Integer> entry) {
        // Unlike isTaskEmpty, this compares the stored id with taskInfo.id and skips tasks with no
        // activities, moving the first match to the front. A null entry, an id of -1 or a missing
        // ActivityManager ends the call early.
        if (pipActive) { //如果正在画中画，不用，不能移动
            return;
        }
        if (entry == null) {
            return;
        }
        int persistentTaskId = entry.getValue();

        if (persistentTaskId == -1) {
            return;
        }

        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager == null) {
                return;
            }
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                if (taskInfo.numActivities != 0) {
                    if (taskInfo.id == persistentTaskId) {
                        appTask.moveToFront();
                        KLogger.logDebugText("bringPicTaskToFront 成功");
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static PictureInPictureManager getInstance() {
        return instance;
    }


    /**
     * 是否处于画中画模式（Android 8.0 及以上）
     */
    public static boolean isInPictureInPictureMode2(Context context) {
        // Returns false below API 26 (O) and for any context that is not a FragmentActivity, such
        // as an application context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).isInPictureInPictureMode();
            }
        }
        return false;
    }


    /**
     * 当前任务栈是否为空
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isTaskEmpty(int pictureTaskId) {
        // True only when some app task has a persistentId equal to the given id and zero
        // activities. A task no longer listed, an empty list or an exception all give false.
        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            if (!CollectionUtils.isEmpty(appTasks)) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    if (taskInfo.numActivities == 0) {
                        if (pictureTaskId == taskInfo.persistentId) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Logs the task count, then the id, persistentId, affiliatedTaskId, numActivities and base
     * activity class of each app task; dumpTasks forwards here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void logAppTasks() {
        try {
            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);

            if (manager != null) {
                KLogger.logDebugText(manager.getAppTasks().size() + " ");
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    ComponentName baseActivity = taskInfo.baseActivity;
                    KLogger.logDebugText("task id=" + taskInfo.id + " , " + "persistentId=" + taskInfo.persistentId + " , " + "affiliatedTaskId=" + taskInfo.affiliatedTaskId + " , " + "numActivities=" + taskInfo.numActivities + " , ");
                    if (baseActivity != null) {
                        KLogger.logDebugText("baseActivity-->" + baseActivity.getClassName());
                    } else {
                        KLogger.logDebugText("baseActivity 为空");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing below API 23 (M). Callbacks are registered on the passed activity's
     * application, so they start working with the first call. Entering picture-in-picture records
     * this activity's task id under its simple name and finishes tasks recorded under any other
     * name. Leaving it only clears pipActive and keeps the entry, so the callbacks can still act
     * on it.
     */
    public void updatePipState(boolean pipActive, FragmentActivity activity) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }

        if (!callbacksRegistered) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }

        logAppTasks();

        this.pipActive = pipActive;
        if (pipActive) {
            activityTaskIds.put(activity.getClass().getSimpleName(), activity.getTaskId());
            finishOtherTasks(activity.getClass().getSimpleName());
        }
    }

    /**
     * 关闭除了正在画中画页面的其他的画中画任务
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void finishOtherTasks(String exceptClassName) {

        //循环 除了当前画中画页面外 的，其他页面，有画中画则取消
        Iterator<Map.Entry<String, Integer>> iterator = activityTaskIds.entrySet().iterator();
        // Entries are removed through the iterator, so the map can shrink inside the loop without
        // a ConcurrentModificationException. Every other entry is removed whether or not its task
        // was found and finished. Entries with a null key are skipped and kept.
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> next = iterator.next();

            if (next.getKey() != null) {
                if (!TextUtils.equals(exceptClassName, next.getKey())) { //结束画中画任务
                    finishPicInPicTask(next);
                    iterator.remove();

                }

            }
        }
    }

    /**
     * 结束画中画任务
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean finishPicInPicTask(Map.Entry<String, Integer> entry) {
        // Negative ids return false before the ActivityManager is queried. The first app task
        // whose persistentId equals the id is finished and removed, and true is returned. No
        // match, or an exception, returns false.
        try {
            KLogger.logDebugText("finishPicInPicTask-->");
            if (entry == null) {
                return false;
            }
            int picInPicTaskId = entry.getValue();
            if (picInPicTaskId < 0) return false;

            ActivityManager manager = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
            if (!CollectionUtils.isEmpty(appTasks)) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                    KLogger.logDebugText("picInPicTaskId-->" + picInPicTaskId + "-->" + taskInfo.persistentId);
                    if (picInPicTaskId == taskInfo.persistentId) {
                        KLogger.logDebugText("finishAndRemoveTask");
                        appTask.finishAndRemoveTask();
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when nothing is recorded, which every caller treats as no picture-in-picture
     * task.
     */
    private Map.Entry<String, Integer> getFirstTaskEntry() {
        if (activityTaskIds.size() > 0) {
            return activityTaskIds.entrySet().iterator().next();
        }
        return null;
    }

    /**
     * Applies only on API 26 (O) or later and only while the activity is already in
     * picture-in-picture. The aspect ratio is fixed at 16:9, and a null action list skips
     * setActions.
     */
    public void updatePictureInPictureParams(FragmentActivity activity, List<RemoteAction> actions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (!activity.isInPictureInPictureMode()) {
            return;
        }
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(new Rational(16, 9));
        if (actions != null) {
            builder.setActions(actions);
        }

        activity.setPictureInPictureParams(builder.build());

    }




}
