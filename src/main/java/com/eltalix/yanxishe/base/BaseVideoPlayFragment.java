/*
 * Fragment counterpart of the video play activity base. It binds VideoPlayService in onCreate,
 * forwards each playback callback to the service once the binder has arrived, and registers a
 * media control receiver on the first playback start. Receiver events are routed to the abstract
 * player methods. onDestroy unbinds and stops the service and unregisters the receiver, but it
 * does not release the player itself. The fragment has no picture-in-picture handling.
 */
package com.eltalix.yanxishe.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.eltalix.template.BasePlayFragment;
import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;


/**
 * 视频播放的基类
 *
 */
public abstract class BaseVideoPlayFragment extends BasePlayFragment
        implements PlayCallBackListener {

    /**
     * Null until FragmentServiceConnection receives the binder. Each callback checks it, so events
     * that arrive before binding completes do not reach the service.
     */
    private VideoPlayService.PlayServiceBinder playService;
    private FragmentServiceConnection serviceConnection;
    private FragmentMediaReceiver mediaReceiver;

    protected void registerMediaReceiver() {
        // The null check means repeated playback starts register only one receiver, until
        // unregisterMediaReceiver clears it.
        if (mediaReceiver == null) {
            mediaReceiver = new FragmentMediaReceiver();
            MediaBroadcaseReceiver.register(mContext, mediaReceiver);
        }
    }

    protected void unregisterMediaReceiver() {
        if (mediaReceiver != null) {
            MediaBroadcaseReceiver.unregister(mContext, mediaReceiver);
            mediaReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(mContext, VideoPlayService.class);
        serviceConnection = new FragmentServiceConnection();
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding is skipped when mContext or the connection is null; stopService is still
        // called with mContext.
        if (mContext != null && serviceConnection != null) {
            mContext.unbindService(serviceConnection);
        }
        VideoPlayService.stopService(mContext);
        unregisterMediaReceiver();
    }

    @Override
    public void onPlayCallBackEnd(boolean isSystem) {
        if (playService != null) {
            playService.notifyEnd(isSystem);
        }
    }

    @Override
    public void onPlayCallBackPause() {
        if (playService != null) {
            playService.notifyPause();
        }
    }

    @Override
    public void onPlayCallBackProgress(long position, long duration, long percent) {
    }

    @Override
    public void onPlayCallBackRelease(int stopType) {
        if (playService != null) {
            playService.notifyRelease(stopType);
        }
    }

    @Override
    public void onPlayCallBackStart(boolean isSystem) {
        registerMediaReceiver();
        if (playService != null) {
            // Media data comes from the subclass before notifyStart, so the service holds the
            // current item when it handles the start.
            playService.setMediaData(getPlayMediaData());
            playService.notifyStart(isSystem);
        }
    }

    public abstract boolean isPlayerPlaying();

    public abstract void onPlayerPlay();

    public abstract void onPlayerPause();

    public abstract void onPlayerRelease();

    public abstract void onPlayerNext();

    public abstract void onPlayerPrev();

    public abstract MediaNotification.MediaData getPlayMediaData();

    private class FragmentServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = (VideoPlayService.PlayServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private class FragmentMediaReceiver extends MediaBroadcaseReceiver {

        @Override
        protected boolean isPlaying() {
            return isPlayerPlaying();
        }

        @Override
        protected void onNext() {
            onPlayerNext();
        }

        @Override
        protected void onPause() {
            onPlayerPause();
        }

        @Override
        protected void onPlay() {
            onPlayerPlay();
        }

        @Override
        protected void onPrevious() {
            onPlayerPrev();
        }

        /**
         * The subclass releases its player first, then the service's player is released if the
         * binder has arrived.
         */
        @Override
        protected void onClose() {
            onPlayerRelease();
            if (playService != null) {
                playService.release();
            }
        }

        /**
         * Returning !fromSystem makes the receiver reject events flagged as coming from the
         * system.
         */
        @Override
        protected boolean isValidSource(boolean fromSystem) {
            return !fromSystem;
        }
    }
}
