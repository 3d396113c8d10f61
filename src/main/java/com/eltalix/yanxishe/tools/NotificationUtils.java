package com.eltalix.yanxishe.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.eltalix.debug.klog.KLogger;

import util.AppContextHolder;

/**
 * 通知 工具类
 *
 */
public class NotificationUtils {

    /**
     * 取消通知
     */
    public static void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    /**
     * 创建通知渠道
     *
     * @param channelId   通道id
     * @param channelName 通道名称
     */
    private static void createChannel(String channelId, String channelName, String channelDescription, int importance) {
        // Failures are reported instead of thrown, so one bad channel does not stop the ones
        // created after it.
        try {
            // Create the notification channel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating an existing id again updates its name and description, but its
                // importance can only be lowered.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                channel.enableLights(false);
                channel.setDescription(channelDescription);

                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                //手机的设置-通知和状态栏里
                getNotificationManager().createNotificationChannel(channel);
            }
        } catch (Exception e) {
            KLogger.reportError(e);
        }
    }

    /**
     * 获取notification管理器
     *
     * @return notification管理器
     */
    public static NotificationManager getNotificationManager() {
        // Uses the application context, so no activity is needed.
        Context context = AppContextHolder.getInstance().getApplication();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建默认的通知渠道
     */
    public static void createDefaultChannels() {
        // The system keeps these ids. Changing one creates a new channel and leaves the old one in
        // settings.
        createChannel("com.eltalix.light.play_channel", "播放控制", "后台播放", NotificationManager.IMPORTANCE_LOW);
        createChannel("com.eltalix.light.msg_channel", "新消息通知", "新消息通知", NotificationManager.IMPORTANCE_DEFAULT);
        createChannel("com.eltalix.light.download_channel", "离线缓存", "离线缓存", NotificationManager.IMPORTANCE_LOW);
        createChannel("com.eltalix.light.common_channel", "通用通知", "通用通知", NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * 取消所有通知
     */
    public static void cancelAllNotifications() {
        // Exceptions are reported rather than thrown, unlike cancelNotification.
        try {
            getNotificationManager().cancelAll();
        } catch (Exception e) {
            KLogger.reportError(e);
        }
    }
}
