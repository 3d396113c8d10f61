/*
 * A SupVideoView that installs a SimplePlayController when its views are built and answers the
 * controller's requests through a private callback. The callback reads duration and playing state
 * from the inherited currentPlayer. It forwards seek, retry and toggle requests to the player or
 * to inherited methods. It passes back clicks to an OnVideoViewListener set by the host.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalix.yanxishe.modules.course.mediaplay.widget.PlayControllerHelper;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView;

public class SimpleVideoView extends SupVideoView {

    private SimpleVideoView.ControllerCallback controllerCallback;
    private SimpleVideoView.OnVideoViewListener videoViewListener;
    /**
     * Created in initViews; setBackBtnVisibility dereferences it, so it must not be called before
     * then.
     */
    private SimplePlayController playController;

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
    }

    @Override
    protected void initViews() {
        super.initViews();
        controllerCallback = new SimpleVideoView.ControllerCallback();
        playController = new SimplePlayController(context);
        // Pairs the controller with the callback it uses to query and drive playback.
        setController(playController, controllerCallback);
    }

    public interface OnVideoViewListener {

        void onBack();
    }


    public void setOnVideoViewListener(SimpleVideoView.OnVideoViewListener listener) {
        videoViewListener = listener;
    }

    public void setBackBtnVisibility(int visibility) {
        playController.setBackBtnVisibility(visibility);
    }

    /**
     * 控制器回调事件
     */
    private class ControllerCallback implements SupBasePlayController.PlayControllerListener {

        @Override
        public void onRetry() {
            restorePlayback();
        }

        @Override
        public long getDuration() {
            // With no player yet, the controller sees a duration of 0 and isPlaying false, and
            // seeks are dropped.
            if (currentPlayer != null) {
                return currentPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public void onTogglePlayback() {
            togglePlayback();
        }

        @Override
        public boolean isPlaying() {
            if (currentPlayer != null) {
                return currentPlayer.isPlaying();
            }
            return false;
        }

        @Override
        public void onSeek(int seekPosition) {
            if (currentPlayer != null) {
                // The int seek position widens to the long that seekTo takes.
                currentPlayer.seekTo(seekPosition);
            }
        }

        @Override
        public void onBackClick() {
            // With no listener set, the back click does nothing.
            if (videoViewListener != null) {
                videoViewListener.onBack();
            }
        }

        @Override
        public void onSpeedChanged(float speed) {

        }

        @Override
        public void onVolumeChanged(int percent) {

        }

        @Override
        public void onControllerAttached() {
            // Passes this callback to the helper's default setup when the controller attaches.
            PlayControllerHelper.defaultCallback(this);
        }

        @Override
        public void onToShare() {

        }
    }
}
