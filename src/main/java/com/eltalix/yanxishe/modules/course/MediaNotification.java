/*
 * Builds and refreshes an ongoing media-control notification from a MediaData snapshot.
 * buildNotification inflates a small and a big RemoteViews layout, fills both through
 * bindViewContent and bindClickIntents, and loads the cover into each with Glide.
 * createNotification returns a notification for the caller to post, while updateNotification posts
 * under id 998898 itself and skips the rebuild when the data equals the last snapshot. The shared
 * static state is lastData and useWhiteIcons, which buildNotification sets before the bind methods
 * read it.
 */
package com.eltalix.yanxishe.modules.course;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.NotificationTarget;
import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.tools.NotificationUtils;
import com.eltalix.yanxishe.tools.NotificationUtils2;

import mediaaction.MediaActionConstants;
import util.AppContextHolder;

public class MediaNotification {

    /**
     * equals and hashCode compare only mediaName, playing and active. A change limited to the
     * cover, route, class name, next/previous flags or extras therefore counts as equal, and
     * updateNotification will not rebuild for it.
     */
    public static class MediaData implements Parcelable, Cloneable{
        private String mediaName;
        private boolean playing;
        /**
         * Has no setter in this class and stays false unless read from a Parcel; every control
         * broadcast carries it as EXTRA_VALID_SOURCE.
         */
        private boolean active;
        private String coverUrl;
        private String activityClassName;
        private String routePath;
        private boolean canNext;
        private boolean canPrevious;

        /**
         * Copied into the intent that opens the target screen when the notification body is
         * tapped.
         */
        private Bundle extras;

        public boolean isPlaying() {
            return playing;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * All other fields start as null or false until their setters are called.
         */
        public MediaData(String activityClassName, String routePath) {
            this.activityClassName = activityClassName;
            this.routePath = routePath;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public void setCanNext(boolean canNext) {
            this.canNext = canNext;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setCanPrevious(boolean canPrevious) {
            this.canPrevious = canPrevious;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MediaData mediaData = (MediaData) o;

            if (playing != mediaData.playing) return false;
            if (active != mediaData.active) return false;
            return mediaName != null ? mediaName.equals(mediaData.mediaName) : mediaData.mediaName == null;
        }

        @Override
        public int hashCode() {
            int result = mediaName != null ? mediaName.hashCode() : 0;
            result = 31 * result + (playing ? 1 : 0);
            result = 31 * result + (active ? 1 : 0);
            return result;
        }

        /**
         * Object.clone is shallow, so the clone shares the extras Bundle with the original. The
         * catch cannot run because the class implements Cloneable.
         */
        @Override
        protected MediaData clone() {
            MediaData target = null;
            try {
                target = (MediaData)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return target;
        }

        public Bundle getExtras() {
            return extras;
        }

        /**
         * A null cover comes back as "", so the isEmpty check in buildNotification skips the Glide
         * load.
         */
        public String getCoverUrl() {
            return coverUrl == null ? "" : coverUrl;
        }

        @Override
        public String toString() {
            return "MediaData{" +
                    "mediaName='" + mediaName + '\'' +
                    ", isPlaying=" + playing +
                    '}';
        }

        public String getMediaName() {
            return mediaName == null ? "" : mediaName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the read order in the Parcel constructor exactly, field for
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activityClassName);
            dest.writeString(this.routePath);
            dest.writeBundle(this.extras);
            dest.writeString(this.coverUrl);
            dest.writeString(this.mediaName);
            dest.writeByte(this.canNext ? (byte) 1 : (byte) 0);
            dest.writeByte(this.canPrevious ? (byte) 1 : (byte) 0);
            dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
            dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        }

        public static final Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
            @Override
            public MediaData createFromParcel(Parcel dest) {
                return new MediaData(dest);
            }

            @Override
            public MediaData[] newArray(int size) {
                return new MediaData[size];
            }
        };

        public String getActivityClassName() {
            return activityClassName == null ? "" : activityClassName;
        }

        /**
         * Unlike the other getters this returns null as is; MediaNotifiOpenActivity treats null
         * and "" alike through TextUtils.isEmpty.
         */
        public String getRoutePath() {
            return routePath;
        }

        protected MediaData(Parcel in) {
            this.activityClassName = in.readString();
            this.routePath = in.readString();
            this.extras = in.readBundle();
            this.coverUrl = in.readString();
            this.mediaName = in.readString();
            this.canNext = in.readByte() != 0;
            this.canPrevious = in.readByte() != 0;
            this.playing = in.readByte() != 0;
            this.active = in.readByte() != 0;
        }
    }



    /**
     * The snapshot last turned into a notification; updateNotification compares against it to skip
     * redundant rebuilds.
     */
    private static MediaData lastData;
    /**
     * Recomputed on each build and read by bindViewContent to pick the text colour, icons and
     * accent colour.
     */
    private static boolean useWhiteIcons;

    private static Notification buildNotification(Context context, MediaData data) {

        useWhiteIcons = NotificationUtils2.isLightNotificationStyle(context);

        RemoteViews smallRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_play_controller);
        RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification_play_controller_big);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.eltalix.light.play_channel");
        builder.setContent(smallRemoteViews);
        builder.setCustomBigContentView(bigRemoteViews);
        builder.setSmallIcon(R.drawable.jpush_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Both layouts get identical text, icons and click targets, so the collapsed and expanded
        // views behave the same.
        bindViewContent(data, builder, smallRemoteViews);
        bindClickIntents(context, smallRemoteViews, data);

        bindViewContent(data, builder, bigRemoteViews);
        bindClickIntents(context, bigRemoteViews, data);

        Notification notification = builder.build();

       // When the bitmap arrives, Glide's NotificationTarget re-posts the notification under id
       // 998898, the same id updateNotification uses, so the posted notification is replaced with
       // the cover filled in. Each layout needs its own target.
       if (data != null && !TextUtils.isEmpty(data.getCoverUrl())) {
           NotificationTarget notificationTarget = new NotificationTarget(context,
                   R.id.img_noti_cover,
                   smallRemoteViews,
                   notification,
                   998898);

           RequestBuilder<Bitmap> requestBuilder = Glide.with(AppContextHolder.getInstance().getContext()).asBitmap().load(data.getCoverUrl())
                   .placeholder(R.mipmap.media_ic_notifi_course_default_bg);
           requestBuilder.placeholder(R.mipmap.media_ic_notifi_course_default_bg)
               .into(notificationTarget);

           NotificationTarget notificationTarget2 = new NotificationTarget(context,
                   R.id.img_noti_cover,
                   bigRemoteViews,
                   notification,
                   998898);

           Glide.with(AppContextHolder.getInstance().getContext()).asBitmap().load(data.getCoverUrl())
                   .placeholder(R.mipmap.media_ic_notifi_course_default_bg)
                   .placeholder(R.mipmap.media_ic_notifi_course_default_bg)
                   .into(notificationTarget2);
       }
        return notification;
    }


    /**
     * The open-screen click is bound only when a target class name is set; the four control
     * buttons are bound in every case. All the broadcasts use request code 1 but different
     * actions, so Android keeps them as separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes
     * their extras on each rebuild.
     */
    private static void bindClickIntents(Context context, RemoteViews smallRemoteViews, MediaData data) {
        if (data != null && !TextUtils.isEmpty(data.activityClassName)) {
            ComponentName componentName = new ComponentName(AppContextHolder.getInstance().getContext().getPackageName(),
                    MediaNotifiOpenActivity.class.getName());

            Intent playIntent = new Intent();
            playIntent.setComponent(componentName);
            if (data.getExtras() != null) {
                playIntent.putExtras(data.getExtras());
            }
            playIntent.putExtra(MediaNotifiOpenActivity.OpenActivityClassName, data.getActivityClassName());
            playIntent.putExtra(MediaNotifiOpenActivity.OpenActivityRoutePath, data.getRoutePath());
            // NEW_TASK is needed because the activity is launched from outside any activity
            // context.
            playIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_IMMUTABLE is set because Android 12 and later require each PendingIntent to
            // declare whether it is mutable.
            PendingIntent playPi = PendingIntent.getActivity(context, 1,
                    playIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

            smallRemoteViews.setOnClickPendingIntent(R.id.layout_notice_play, playPi);
        }

        Intent closeIntent = new Intent();
        closeIntent.setAction(MediaActionConstants.ACTION_CLOSE);
        closeIntent.setPackage(context.getPackageName());
        // The receiver's isValidSource gets this active flag and can ignore clicks from an
        // inactive notification.
        closeIntent.putExtra(MediaActionConstants.EXTRA_VALID_SOURCE, data.active);
        PendingIntent closePi = PendingIntent.getBroadcast(context, 1,
                closeIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_close, closePi);

        Intent playAndPauseIntent = new Intent();
        playAndPauseIntent.setAction(MediaActionConstants.ACTION_TOGGLE_PLAY);
        playAndPauseIntent.setPackage(context.getPackageName());
        playAndPauseIntent.putExtra(MediaActionConstants.EXTRA_VALID_SOURCE, data.active);
        PendingIntent pausePi = PendingIntent.getBroadcast(context, 1,
                playAndPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_toggle_play, pausePi);

        Intent nextIntent = new Intent();
        nextIntent.setAction(MediaActionConstants.ACTION_NEXT);
        nextIntent.setPackage(context.getPackageName());
        nextIntent.putExtra(MediaActionConstants.EXTRA_VALID_SOURCE, data.active);
        PendingIntent nextPi = PendingIntent.getBroadcast(context, 1,
                nextIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_next, nextPi);

        Intent preIntent = new Intent();
        preIntent.setAction(MediaActionConstants.ACTION_PREVIOUS);
        preIntent.setPackage(context.getPackageName());
        preIntent.putExtra(MediaActionConstants.EXTRA_VALID_SOURCE, data.active);
        PendingIntent prePi = PendingIntent.getBroadcast(context, 1,
                preIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        smallRemoteViews.setOnClickPendingIntent(R.id.iv_noti_contr_pre, prePi);
    }

    /**
     * Called for both the small and the big layout despite the parameter name. A disabled next or
     * previous shows the same greyed icon in either style; playing shows the pause icon and paused
     * shows the play icon.
     */
    private static void bindViewContent(MediaData data, NotificationCompat.Builder builder, RemoteViews smallRemoteViews) {
        if (smallRemoteViews == null || data == null || builder == null) {
            return;
        }
        smallRemoteViews.setTextViewText(R.id.tv_noti_title, data.getMediaName());
        // White text goes with the white icon set, and dark grey with the dark set.
        smallRemoteViews.setTextColor(R.id.tv_noti_title, useWhiteIcons ? 0xffffffff : 0xff333333);

        int closeIcon = useWhiteIcons ? R.mipmap.ic_notifi_media_white_close_icon : R.mipmap.ic_notifi_media_dark_close_icon;
        smallRemoteViews.setImageViewResource(R.id.iv_close, closeIcon);

        if (data.canPrevious) {
            int previousIcon = useWhiteIcons ? R.mipmap.ic_notifi_media_white_pre_icon : R.mipmap.ic_notifi_media_dark_pre_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_pre, previousIcon);
        } else {
            int previousIcon = R.mipmap.ic_notifi_media_disable_pre_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_pre, previousIcon);
        }

        if (data.canNext) {
            int nextIcon = useWhiteIcons ? R.mipmap.ic_notifi_media_white_next_icon : R.mipmap.ic_notifi_media_dark_next_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_next, nextIcon);
        } else {
            int nextIcon = R.mipmap.ic_notifi_media_disable_next_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_next, nextIcon);
        }

        if (data.playing) {
            int pauseIcon = useWhiteIcons ? R.mipmap.ic_notifi_media_white_pause_icon : R.mipmap.ic_notifi_media_dark_pause_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_toggle_play, pauseIcon);
        } else {
            int pauseIcon = useWhiteIcons ? R.mipmap.ic_notifi_media_white_play_icon : R.mipmap.ic_notifi_media_dark_play_icon;
            smallRemoteViews.setImageViewResource(R.id.iv_noti_contr_toggle_play, pauseIcon);
        }

        // The accent colour is the reverse of the text: dark grey with white icons, white with
        // dark ones.
        builder.setColor(useWhiteIcons ? Color.parseColor("#333333") : 0xffffffff);
    }

    /**
     * Stores a clone so that an immediate updateNotification with equal data is skipped. The
     * caller must post the result itself. Assigning flags replaces any flags the builder had set.
     */
    public static Notification createNotification(Context context, MediaData data) {
        lastData = data.clone();
        Notification notification = buildNotification(context, data);
        notification.flags = Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public static void updateNotification(Context context, MediaData data) {
        if (data == null) {return;}
        KLogger.logDebugText(data.toString());
        // For example, the same name with playing changed from true to false is unequal and
        // rebuilds, but changing only canNext is not.
        if (data.equals(lastData)) {
            return;
        }

        // The snapshot is saved before the build, so if the build throws, a later call with equal
        // data is still skipped.
        lastData = data.clone();

        try {
            Notification notification = buildNotification(context, data);
            notification.flags = Notification.FLAG_NO_CLEAR;
            // Posted under the same id as the Glide cover targets, so each update replaces the
            // existing notification.
            NotificationUtils.getNotificationManager().notify(998898, notification);
        } catch (Exception e) {
            e.printStackTrace();
            KLogger.reportError(e);
        }
    }
}
