/*
 * Base activity for video pages that mirrors player state into a bound VideoPlayService and
 * handles picture-in-picture. onCreate binds the service and subscribes to close-PiP events. The
 * binder arrives later through ActivityServiceConnection, so each playback callback forwards to
 * the service only once it is connected, then refreshes the PiP actions. The media control
 * receiver is registered on the first playback start and routes its events to the abstract media
 * methods. onDestroy releases the player, unbinds and stops the service, and unregisters the
 * receiver.
 */
package com.eltalix.yanxishe.base;

import android.app.RemoteAction;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import app.event.EventReceiver;
import app.event.RxBus;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.MediaBroadcaseReceiver;
import com.eltalix.yanxishe.modules.course.MediaNotification;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener;
import com.eltalix.yanxishe.modules.course.service.VideoPlayService;
import com.eltalix.yanxishe.tools.PictureInPictureManager;

import java.util.List;

import media.MediaControls;

/**
 * 视频播放的基类
 *
 */
public abstract class BaseVideoPlayActivity extends AbsBaseActivity implements PlayCallBackListener {

    /**
     * Null until the service connects. Every use checks it, so callbacks that fire before binding
     * completes skip the service.
     */
    private VideoPlayService.PlayServiceBinder playService;
    private ActivityServiceConnection serviceConnection;
    private ActivityMediaReceiver mediaReceiver;

    /**
     * True between onStop and onStart, so a PiP exit can tell whether the activity is no longer
     * visible.
     */
    private boolean stopped;

    protected void releaseMediaPlayer() {
        if (playService != null) {
            playService.release();
        }
    }

    protected void registerMediaReceiver() {
        // The null check keeps it to one receiver however many times playback starts;
        // unregisterMediaReceiver clears the field, so a later start registers again.
        if (mediaReceiver == null) {
            mediaReceiver = new ActivityMediaReceiver();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(mContext, VideoPlayService.class);
        serviceConnection = new ActivityServiceConnection();
        mContext.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        RxBus.getInstance()
                .subscribeIntent(new PipCloseReceiver().bindToActivity(BaseVideoPlayActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released through the binder before unbinding drops the connection, and the
        // service is then stopped explicitly as well.
        releaseMediaPlayer();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        VideoPlayService.stopService(mContext);
        unregisterMediaReceiver();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        PictureInPictureManager.getInstance().updatePipState(isInPictureInPictureMode, this);
        // Leaving PiP while already stopped finishes the activity. Otherwise, on Android 9 and
        // later, the display cutout mode is reset to never for the restored window.
        if (!isInPictureInPictureMode && stopped) {
            finish();
        } else if (!isInPictureInPictureMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onPlayCallBackEnd(boolean isSystem) {
        if (playService != null) {
            playService.notifyEnd(isSystem);
        }
        // Passes the subclass's controller actions so the PiP window matches the new playback
        // state; each state callback below does the same refresh.
        PictureInPictureManager.getInstance()
                .updatePictureInPictureParams(this, createPicInPicControllerAction());
    }

    @Override
    public void onPlayCallBackPause() {
        if (playService != null) {
            playService.notifyPause();
        }
        PictureInPictureManager.getInstance()
                .updatePictureInPictureParams(this, createPicInPicControllerAction());
    }

    @Override
    public void onPlayCallBackProgress(long position, long duration, long percent) {
    }

    @Override
    public void onPlayCallBackRelease(int stopType) {
        if (playService != null) {
            playService.notifyRelease(stopType);
        }
        PictureInPictureManager.getInstance()
                .updatePictureInPictureParams(this, createPicInPicControllerAction());
    }

    @Override
    public void onPlayCallBackStart(boolean isSystem) {
        registerMediaReceiver();
        if (playService != null) {
            // Media data is pushed before notifyStart so the service holds the current item when
            // it handles the start.
            playService.setMediaData(getMediaData());
            playService.notifyStart(isSystem);
        }
        PictureInPictureManager.getInstance()
                .updatePictureInPictureParams(this, createPicInPicControllerAction());
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    public abstract boolean isMediaPlaying();

    public abstract void onMediaPlay();

    public abstract void onMediaPause();

    public abstract void onMediaRelease();

    public void onMediaNext() {
        MediaControls.next(this);
    }

    public void onMediaPrev() {
        MediaControls.previous(this);
    }

    public abstract MediaNotification.MediaData getMediaData();

    public long getMediaDuration() {
        return MediaControls.getDuration(this);
    }

    public long getMediaCurrentPosition() {
        return MediaControls.getCurrentPosition(this);
    }

    private class ActivityServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playService = (VideoPlayService.PlayServiceBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Maps media control events to the activity's media methods. onClose releases the service's
     * player before the subclass's own release, and returning !fromSystem rejects events flagged
     * as coming from the system.
     */
    private class ActivityMediaReceiver extends MediaBroadcaseReceiver {

        @Override
        protected boolean isPlaying() {
            return isMediaPlaying();
        }

        @Override
        protected void onNext() {
            onMediaNext();
        }

        @Override
        protected void onPause() {
            onMediaPause();
        }

        @Override
        protected void onPlay() {
            onMediaPlay();
        }

        @Override
        protected void onPrevious() {
            onMediaPrev();
        }

        @Override
        protected void onClose() {
            releaseMediaPlayer();
            onMediaRelease();
        }

        @Override
        protected boolean isValidSource(boolean fromSystem) {
            return !fromSystem;
        }
    }

    /**
     * Finishes the activity on an action_close_pip_mode event only while it is in
     * picture-in-picture mode, so a full-screen page ignores it; null intents are ignored.
     */
    private class PipCloseReceiver extends EventReceiver<Intent> {

        @Override
        public void onEvent(Intent intent) {
            if (intent == null) {
                return;
            }
            boolean isAction = TextUtils.equals(intent.getAction(), "action_close_pip_mode");
            if (isAction && PictureInPictureManager.isInPictureInPictureMode2(mContext)) {
                finish();
            }
        }
    }

    /**
     * Defaults to null; subclasses override it to supply the RemoteActions for the PiP window.
     */
    public List<RemoteAction> createPicInPicControllerAction() {
        return null;
    }
}
