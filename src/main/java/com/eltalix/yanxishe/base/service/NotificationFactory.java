/*
 * Turns a NotifiData into the ongoing notification that the foreground service posts. When a class
 * name is given, a tap opens MediaNotifiOpenActivity, which receives that name as an extra
 * together with any NotifiData extras.
 */
package com.eltalix.yanxishe.base.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import util.AppContextHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.MediaNotifiOpenActivity;

public class NotificationFactory {

    public static Notification buildNotification(Context context, CommonForegroundService.NotifiData data) {
        Intent intent = new Intent();
        // Only a non-empty class name sets the target component and the launch flags; NEW_TASK is
        // needed because the activity is started from outside any activity.
        if (!TextUtils.isEmpty(data.getClassName())) {
            intent.setComponent(new ComponentName(AppContextHolder.getInstance().getApplication().getPackageName(),
                    MediaNotifiOpenActivity.class.getName()));
            intent.putExtra(MediaNotifiOpenActivity.OpenActivityClassName, data.className);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        if (data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }

        // Request code 1 with FLAG_UPDATE_CURRENT means every notification built here shares one
        // PendingIntent, and each new call overwrites its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, "com.eltalix.light.common_channel")
                .setContentTitle(data.getTitle())
                .setContentText("正在进行")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent).setAutoCancel(true).build();
        // Plain assignment replaces every flag the builder set and leaves only FLAG_NO_CLEAR, so a
        // clear-all action does not remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
