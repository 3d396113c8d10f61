/*
 * Keeps the app in the foreground with an ongoing notification while a caller is bound. A client
 * builds a NotifiData, binds with a ForegroundConnection, and on connection the service calls
 * startForegroundSafely. On Android O and later that sends an intent carrying the data back to
 * this same service, and onStartCommand unpacks it and calls startForeground; older releases call
 * startForeground directly. stopForegroundNotification, reached through the connection, drops the
 * foreground state and removes the notification. The notification id 20001 is shared by
 * startForeground and the cancel in onDestroy.
 */
package com.eltalix.yanxishe.base.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.eltalix.debug.klog.KLogger;
import com.eltalix.yanxishe.tools.NotificationUtils;
import app.account.impl.AccountManager;

public class CommonForegroundService extends Service {

    public static String EXTRA_START_FOREGROUND = "extra_start_foreground";
    public static String EXTRA_START_DATA = "extra_start_data";

    /**
     * Parcelable carrier of the notification title, the class name a tap should open, and extras
     * to pass along; on Android O and later it travels inside the start intent.
     */
    public static class NotifiData implements Parcelable {
        public static final Creator<NotifiData> CREATOR = new Creator<NotifiData>() {
            @Override
            public NotifiData createFromParcel(Parcel in) {
                return new NotifiData(in);
            }

            @Override
            public NotifiData[] newArray(int size) {
                return new NotifiData[size];
            }
        };
        private String title;
        String className;
        private Bundle extras;

        public NotifiData(String title, String className, Bundle extras) {
            this.title = title;
            this.className = className;
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }

        public String getClassName() {
            return className;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (extras, title, class name) must match the read order in the
            // Parcel constructor, or the fields come back swapped or corrupted.
            dest.writeBundle(extras);
            dest.writeString(title);
            dest.writeString(className);
        }

        protected NotifiData(Parcel in) {
            extras = in.readBundle();
            title = in.readString();
            className = in.readString();
        }
    }

    /**
     * Client-side connection that captures its data at construction; the service reference stays
     * null until onServiceConnected, so stopForegroundService does nothing before then.
     */
    public static class ForegroundConnection implements ServiceConnection {
        private CommonForegroundService service;
        private NotifiData data;

        public ForegroundConnection(NotifiData data) {
            this.data = data;
        }

        public void stopForegroundService() {
            if (service != null) {
                service.stopForegroundNotification();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder localBinder) {
            // The cast holds for an in-process bind, where the IBinder received is the LocalBinder
            // returned by onBind.
            LocalBinder binder = (LocalBinder) localBinder;
            service = binder.getService();
            service.startForegroundSafely(data);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    public class LocalBinder extends Binder {
        public CommonForegroundService getService() {
            // 返回当前对象,以供外部使用
            return CommonForegroundService.this;
        }
    }

    @Override
    public LocalBinder onBind(Intent intent) {
        // A new binder is made for each bind call, and every one of them returns this same service
        // instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void startForegroundSafely(NotifiData data) {
        try {
            // On O and later the service starts itself through startForegroundService, and the
            // platform then expects a startForeground call shortly after; onStartCommand makes
            // that call once the flag and data arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent foregroundIntent = new Intent(this, CommonForegroundService.class);
                foregroundIntent.putExtra(EXTRA_START_FOREGROUND, true);
                foregroundIntent.putExtra(EXTRA_START_DATA, data);
                startForegroundService(foregroundIntent);
            } else {
                startForegroundWithNotification(data);
            }
        } catch (Exception e) {
            KLogger.reportError(e);
        }
    }

    private void startForegroundWithNotification(NotifiData data) {
        try {
            // Id 20001 ties this notification to the cancel in onDestroy, and posting again with
            // the same id replaces the shown notification.
            startForeground(20001, NotificationFactory.buildNotification(this, data));
        } catch (Exception e) {
            KLogger.reportError(e);
        }
    }

    public void stopForegroundNotification() {
        try {
            // Passing true removes the notification along with the foreground state.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The notification is cancelled only for a logged-out user; for a logged-in user it is
        // left as it is when the service is destroyed.
        if (!AccountManager.getInstance().isLoggedIn()) {
            NotificationUtils.cancelNotification(20001);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Both the flag and a non-null NotifiData are needed; an intent missing either one
            // just falls through to the default start result.
            boolean startForeground = intent.getBooleanExtra(EXTRA_START_FOREGROUND, false);
            NotifiData data = intent.getParcelableExtra(EXTRA_START_DATA);
            if (startForeground && data != null) {
                startForegroundWithNotification(data);
            }
        }
        // The base Service result is returned unchanged; this class sets no restart policy of its
        // own.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


}
