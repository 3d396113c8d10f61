/*
 * One seat tile in a discussion room: an avatar, a name, a mute icon and a looping talking
 * animation, inflated through view binding. bindAnchor stores the anchor and listener, and
 * refreshView maps the anchor's seat state and its mute and talk flags onto the views. Tapping the
 * avatar passes the current anchor to the listener. resizeViews scales the avatar and the
 * animation box to the tile's smaller side.
 */
package com.eltalix.yanxishe.modules.discussroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomAnchorViewBinding;
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchor;

import app.trtc.subcloud.AnchorClickListener;

import image.ImageLoader2;

public class DiscussRoomAnchorView extends FrameLayout {
    /**
     * Last anchor bound; both refreshView and the click handler read it, so a rebind changes what
     * a tap reports.
     */
    private RoomAnchor anchor;
    private DiscussRoomAnchorViewBinding binding;
    private String discussId;
    private Context context;
    private AnchorClickListener listener;

    public DiscussRoomAnchorView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DiscussRoomAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscussRoomAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Returns early before the first bind, leaving the inflated layout as it is.
     */
    private void refreshView() {
        if (anchor == null) {
            return;
        }
        // An empty or null image URL falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(anchor.getHead_img())) {
            ImageLoader2.loadImage(context, this.anchor.getHead_img(), binding.ivAvatar);
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.ic_default_avatar);
        }

        binding.tvName.setText(anchor.getUser_name());
        // The mute icon is hidden first, so an idle seat (code 1) never shows it.
        binding.ivMute.setVisibility(GONE);
        if (anchor.getSeat_state_code() == 1) {//空闲
            binding.lottieTalking.setVisibility(GONE);
            binding.lottieTalking.pauseAnimation();
        } else {//非空闲
            binding.ivMute.setVisibility(GONE);
            // The animation plays only when the anchor is talking and not muted; a muted anchor
            // flagged as talking shows the mute icon instead.
            if (!this.anchor.isMute() && this.anchor.isTalk()) {
                binding.lottieTalking.setVisibility(VISIBLE);
                binding.lottieTalking.playAnimation();
            } else {
                binding.lottieTalking.setVisibility(GONE);
                binding.lottieTalking.pauseAnimation();
            }
            if (this.anchor.isMute()) {
                binding.ivMute.setVisibility(VISIBLE);
            } else {
                binding.ivMute.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the fields and redraws; call it again whenever the anchor's flags change, since the
     * view does not watch them.
     */
    public void bindAnchor(String discussId, RoomAnchor anchor, AnchorClickListener listener) {
        this.discussId = discussId;
        this.anchor = anchor;
        this.listener = listener;
        this.refreshView();
    }

    /**
     * The listener reads the anchor and listener fields at tap time, so wiring it once in init
     * follows later binds; taps before a bind do nothing because the listener is still null.
     */
    public void setupClick() {
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAnchorClick(anchor);
                }
            }
        };
        binding.ivAvatar.setOnClickListener(clickListener);
    }


    /**
     * Example: a 200x240 tile gets a 107px avatar (200*0.535) and a 180px animation box (200*0.9),
     * both square.
     */
    public void resizeViews(int groupWidth, int groupHeight) {
        if (binding.ivAvatar != null) {
            int headImgWidth = (int) (Math.min(groupWidth, groupHeight) * 0.535);
            ViewGroup.LayoutParams imgParas = binding.ivAvatar.getLayoutParams();
            imgParas.width = headImgWidth;
            imgParas.height = headImgWidth;
            binding.ivAvatar.setLayoutParams(imgParas);
        }
        if (binding.lottieTalking != null) {
            int boxWith = (int) (Math.min(groupWidth, groupHeight) * 0.9);
            ViewGroup.LayoutParams boxPars = binding.lottieTalking.getLayoutParams();
            boxPars.width = boxWith;
            boxPars.height = boxWith;
            binding.lottieTalking.setLayoutParams(boxPars);
        }
    }
    /**
     * Inflates the binding attached to this view, then loads the talking animation from assets at
     * frame 0. It makes the animation repeat indefinitely (-1) and wires the avatar click.
     */
    public void init(Context context) {
        this.context=context;
         binding = DiscussRoomAnchorViewBinding.inflate(LayoutInflater.from(context), this, true);
         binding.lottieTalking.setAnimation("discuss_lottis_res_is_talking.json");
         binding.lottieTalking.setProgress(0.0f);
         binding.lottieTalking.setRepeatCount(-1);
        setupClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
