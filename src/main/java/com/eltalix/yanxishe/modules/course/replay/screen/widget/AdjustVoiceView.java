package com.eltalix.yanxishe.modules.course.replay.screen.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

import com.eltalix.yanxishe.medialib.R;

/**
 * Description: 调整音量. A vertical drag raises (upwards, positive distance) or lowers the music
 * volume one step and shows the level.
 */
public class AdjustVoiceView extends AdjustView {

    public AdjustVoiceView(Context context) {
        super(context);
    }

    public AdjustVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        iconView.setImageResource(R.mipmap.ic_play_voice);
        progressBar.setMax(SCALE);
    }

    public void showVolume(int direction) {
        setVisibility(VISIBLE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (direction != 0) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    direction > 0 ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max > 0) {
            setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * SCALE / max);
        }
    }
}
