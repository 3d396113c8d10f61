/*
 * Builds the app-update download notifications on the "com.eltalix.light.download_channel"
 * channel, and tapping any of them opens SettingActivity. A static method posts a one-off failure
 * notice under id 10001. An instance first builds an indeterminate progress notification and keeps
 * its builder; later updateProgress calls reuse that builder to post determinate progress under id
 * 10000, so createProgressNotification must run first or updates do nothing. The built progress
 * notification is returned and kept for getNotification, but this class does not post it.
 */
package com.eltalix.yanxishe.modules.customer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.NotificationUtils;

public class DownloadNotification {

    private Notification notification;
    /**
     * Kept from createProgressNotification so updateProgress changes only text and progress while
     * title, icons and tap intent stay the same.
     */
    private NotificationCompat.Builder builder;

    public static void showDownloadFailedNotification(Context context) {
        int notificationId = 10001;

        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same target, request code 1 and FLAG_UPDATE_CURRENT as the progress notification, so
        // both notifications share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Notification notification  = new NotificationCompat.Builder(context, "com.eltalix.light.download_channel")
                .setContentTitle("app 更新")
                .setContentText("下载失败")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .build();

        NotificationUtils.getNotificationManager().notify(notificationId, notification);
    }

    public Notification createProgressNotification(Context context) {

        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        builder = new NotificationCompat.Builder(context, "com.eltalix.light.download_channel")
                .setContentTitle("正在下载")
                .setContentText("版本更新下载")
                .setProgress(100, 0, true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notification = builder.build();
        // Assignment replaces the flags the builder set rather than adding to them, leaving only
        // FLAG_NO_CLEAR.
        notification.flags = Notification.FLAG_NO_CLEAR;

        return notification;
    }

    public Notification getNotification() {
        return notification;
    }

    public void updateProgress(int progress) {
        try{
        if(builder != null) {
            // For progress 42 the text becomes "版本更新下载42%" and the bar shows 42 of 100; the value
            // is passed through unclamped.
            builder.setContentText("版本更新下载" + progress + "%")
                    .setProgress(100, progress, false);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_NO_CLEAR;
            // Id 10000 differs from the failure notice's 10001, so the two never replace each
            // other.
            NotificationUtils.getNotificationManager().notify(10000, notification);
        }
        }catch (Exception e){
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }
}
