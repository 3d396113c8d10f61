package com.eltalix.yanxishe.modules.course.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.tools.NotificationUtils;

/**
 * Keeps a video page's playback going in the background: while its player plays, the service runs
 * in the foreground with the media notification (MediaNotification), whose buttons reach the page
 * through MediaBroadcaseReceiver. Pages bind to it (BaseVideoPlayActivity, BaseVideoPlayFragment)
 * and report the player's state through PlayServiceBinder.
 */
public class VideoPlayService extends Service {
    public static final int NOTIFICATION_ID = 998898;

    private final PlayServiceBinder binder = new PlayServiceBinder();
    private MediaNotification.MediaData mediaData;
    private boolean foreground;

    public static void stopService(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, VideoPlayService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationUtils.createDefaultChannels();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        removeNotification();
        super.onDestroy();
    }

    private void showNotification(boolean playing) {
        if (mediaData == null) {
            return;
        }
        mediaData.setPlaying(playing);
        try {
            if (!foreground) {
                // Started as well as bound, so playback keeps its notification when the page goes
                // to the background; stopService ends it.
                startService(new Intent(this, VideoPlayService.class));
                startForeground(NOTIFICATION_ID, MediaNotification.createNotification(this, mediaData));
                foreground = true;
            } else {
                MediaNotification.updateNotification(this, mediaData);
            }
        } catch (Exception e) {
            KLogger.reportError(e);
        }
    }

    private void removeNotification() {
        if (foreground) {
            stopForeground(true);
            foreground = false;
        }
        NotificationUtils.cancelNotification(NOTIFICATION_ID);
    }

    public class PlayServiceBinder extends Binder {

        public void setMediaData(MediaNotification.MediaData data) {
            mediaData = data;
        }

        public void notifyStart(boolean isSystem) {
            showNotification(true);
        }

        public void notifyPause() {
            showNotification(false);
        }

        public void notifyEnd(boolean isSystem) {
            showNotification(false);
        }

        /**
         * The player was let go: the notification goes, as nothing is left to control.
         */
        public void notifyRelease(int stopType) {
            removeNotification();
        }

        public void release() {
            removeNotification();
            mediaData = null;
        }
    }
}
