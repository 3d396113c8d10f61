/*
 * A tappable pill that plays or stops one voice clip through the shared VoicePlayerManager. The
 * control icon's tag holds this view's playing flag. Every constructor inflates the layout, sets
 * the tag to false and then installs the click handler, which reads the tag to choose between stop
 * and register-then-play. Start and stop callbacks from the manager update the tag, icon and GIF
 * animation, but only when they name this view's audioUrl.
 */
package com.eltalix.yanxishe.modules.mp3play;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.medialib.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class VoicePlayerView extends ConstraintLayout implements PlayStateListener {
    protected final String modeKey="AudioPlayerViewMode";
    protected Context context;
    //播放或停止
    protected ImageView controlIcon;
    protected TextView durationText;
    protected GifImageView statusGif;

    /**
     * The clip this view controls. Nothing in this class assigns it, so until it is set a tap only
     * shows a toast.
     */
    protected String audioUrl;


    private void initViews(Context context) {
        this.context=context;
        ViewGroup.inflate(context, R.layout.recoder_omment_item, this);
        setBackgroundResource(R.drawable.shape_gt_fdcd00_ffae29_r17);
        controlIcon = this.findViewById(R.id.img_control);
        durationText = this.findViewById(R.id.tv_duration);
        statusGif = this.findViewById(R.id.gifimg_status_recording);
        statusGif.setFreezesAnimation(false);
    }

    private void resetPlayControl() {
        setPlayControl(false);
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(audioUrl)) {
                    ToastUtils.showShort("没有找到音频地址");
                    return;
                }

                // The tag is a Boolean written by setPlayControl. resetPlayControl runs in every
                // constructor before this listener is installed, so the cast never meets a null.
                if((boolean)controlIcon.getTag()){
                    VoicePlayerManager.getInstance(context).stop(audioUrl);
                }else{
                    // The listener is registered before play, so the manager can report the start
                    // for this URI back to this view right away.
                    VoicePlayerManager.getInstance(context).addPlayStateListener(audioUrl, VoicePlayerView.this);
                    VoicePlayerManager.getInstance(context).play(audioUrl);
                }
            }
        });
    }


    private void setAnimationPlay(boolean isStart) {
        Drawable drawable = statusGif.getDrawable();
        // If the image view does not hold a GifDrawable, the animation change is skipped.
        if (drawable instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) drawable;
            if (isStart) {
                gifDrawable.start();
            } else {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onPlayStopped(String uriString) {
        // Ignores callbacks for a different clip, for example after audioUrl has changed since
        // this view registered.
        if(TextUtils.equals(audioUrl,uriString)){
            setPlayControl(false);
        }
    }

    @Override
    public void onPlayStarted(String uriString) {
        if(TextUtils.equals(audioUrl,uriString)){
            setPlayControl(true);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    protected void setPlayControl(boolean isPlay) {
        if (isPlay) {
            controlIcon.setTag(true);
            controlIcon.setImageResource(R.mipmap.recode_ic_puase);
            setAnimationPlay(true);
        } else {
            controlIcon.setTag(false);
            controlIcon.setImageResource(R.mipmap.recode_ic_play);
            setAnimationPlay(false);
        }
    }

    public VoicePlayerView(Context context) {
        super(context);
        initViews(context);
        resetPlayControl();
        setupClickListener();
    }

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        resetPlayControl();
        setupClickListener();
    }

    public VoicePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        resetPlayControl();
        setupClickListener();
    }
}
