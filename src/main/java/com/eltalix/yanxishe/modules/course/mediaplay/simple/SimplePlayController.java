/*
 * A play controller overlay that inflates its own layout of top and bottom bars, back and play
 * buttons, a seek bar and current and total time labels, and keeps them in step with playback. The
 * base class drives it through callbacks. Progress updates move the seek bar and the current time.
 * The fullscreen change sets the seek bar range and total time from getDuration. Dragging the seek
 * bar updates the current time text. Clicks on the two buttons go to one listener that forwards
 * them to the inherited double-tap and back actions.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltalix.yanxishe.medialib.R;
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController;

import util.TimeFormatter;

public class SimplePlayController extends SupBasePlayController {

    /**
     * Created in initGestureDetector and shared by the play and back buttons.
     */
    private SimplePlayController.CallBackListener clickListener;
    private ViewGroup bottomLayout;
    private ViewGroup topLayout;
    private ImageView backButton;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;

    public SimplePlayController(Context context) {
        super(context);
    }

    public SimplePlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSeekEnabled() {
        return true;
    }

    @Override
    public void onLockChanged() {

    }

    @Override
    public void onControlsShown(boolean playing) {
        super.onControlsShown(playing);
        hideControls();
        if (playButton != null)
            playButton.setImageResource(R.mipmap.media_ic_video_play);
    }

    @Override
    public void onPlayEnd() {
        hideControls();
        if (playButton != null)
            playButton.setImageResource(R.mipmap.media_ic_video_play);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        showControls();
        long totalDuration = getDuration();
        if (playButton != null)
            playButton.setImageResource(R.mipmap.media_ic_video_pause);
        // The range is the total duration cast to int, and onProgressUpdate later places positions
        // within it; for example, 30000 of 60000 shows the bar half full.
        if (seekBar != null)
            seekBar.setMax((int) totalDuration);
        if (totalTimeText != null)
            totalTimeText.setText(TimeFormatter.format(totalDuration));
    }

    @Override
    protected void hideControlsView() {
        super.hideControlsView();
        bottomLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(VISIBLE);
    }

    /**
     * 初始化触摸事件传递 CallBackListener
     */
    @Override
    protected void initTouch() {
        // Dereferences both buttons, so initChildViews must already have run. If
        // initGestureDetector has not yet created clickListener, the buttons receive a null
        // listener.
        super.initTouch();
        playButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }

    @Override
    protected SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public void onProgressUpdate(long currentPosition, long bufferedPosition, long totalDuration) {
        super.onProgressUpdate(currentPosition, bufferedPosition, totalDuration);
        // A zero position returns after the base class has handled it, leaving the bar and the
        // current time as they were.
        if (currentPosition == 0) {
            return;
        }
        if (seekBar != null) {
            seekBar.setProgress((int) currentPosition);
            // Secondary progress shows how far the content is buffered.
            seekBar.setSecondaryProgress((int) bufferedPosition);
        }
        if (currentTimeText != null)
            currentTimeText.setText(TimeFormatter.format(currentPosition));
    }

    @Override
    protected void onSeekProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onSeekProgressChanged(seekBar, progress, fromUser);
        // Keeps the current time label on the dragged position, formatted the same way as the
        // playback position.
        if (currentTimeText != null)
            currentTimeText.setText(TimeFormatter.format(progress));
    }

    @Override
    public void onControlsHide(boolean playing) {
        super.onControlsHide(playing);
        bottomLayout.setVisibility(GONE);
        topLayout.setVisibility(GONE);
    }

    @Override
    protected void initGestureDetector() {
        super.initGestureDetector();
        clickListener = new CallBackListener();
    }

    /**
     * 初始化子View
     */
    @Override
    protected void initChildViews() {
        super.initChildViews(); //初始化子View
        // Inflated with attachToRoot true, so the bars become children of this controller and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.widget_play_controller_simple_view, this, true);
        bottomLayout = findViewById(R.id.layout_play_controller_bottom);
        topLayout = findViewById(R.id.layout_play_controller_top);
        backButton = findViewById(R.id.iv_back);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seek_bar);
        currentTimeText = findViewById(R.id.tv_current_postion);
        totalTimeText = findViewById(R.id.tv_total);
        // seekBarListener is inherited. Dragging reaches onSeekProgressChanged through it.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Ignored until initChildViews has found the back button.
     */
    public void setBackBtnVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * 控制器中的点击事件 CallBackListener
     */
    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The play button reuses the inherited onDoubleTapAction rather than a separate
            // handler; other ids are ignored.
            if (viewId == R.id.iv_play) {
                onDoubleTapAction();
            } else if (viewId == R.id.iv_back) {
                onBackClick();
            }
        }
    }
}
