package com.eltalix.yanxishe.modules.course.mediaplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bottom bar of a player's controls (play, seek bar, times, speed, clarity, full screen). A
 * subclass lays out its views and shows the player's state; its buttons call togglePlay,
 * toggleOrientation, showSpeedMenu and showClarityMenu, which go to the controller
 * (BottomViewListener).
 */
public class SupBaseControllerBottomView extends FrameLayout {

    public interface BottomViewListener {
        void onPlayPause();

        void onOrientationClick();

        void onSpeedClick();

        void onClarityClick();
    }

    private BottomViewListener listener;

    public SupBaseControllerBottomView(Context context) {
        this(context, null);
    }

    public SupBaseControllerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerListener(BottomViewListener listener) {
        this.listener = listener;
    }

    protected void togglePlay() {
        if (listener != null) {
            listener.onPlayPause();
        }
    }

    protected void toggleOrientation() {
        if (listener != null) {
            listener.onOrientationClick();
        }
    }

    protected void showSpeedMenu() {
        if (listener != null) {
            listener.onSpeedClick();
        }
    }

    protected void showClarityMenu() {
        if (listener != null) {
            listener.onClarityClick();
        }
    }

    /** The controls are shown. */
    public void refreshLayout() {
        setVisibility(VISIBLE);
    }

    /** The controls are hidden. */
    public void hideLayout() {
        setVisibility(GONE);
    }

    public void updateCurrentTime(long time) {
    }

    public void updateProgress(long progress, long bufferedProgress, long duration) {
    }

    public void showPlaying(long duration) {
    }

    public void resetState() {
    }

    public void resetPlayButton() {
    }
}
