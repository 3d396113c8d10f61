package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.eltalix.yanxishe.medialib.R;

/**
 * The screen-lock button of a full-screen player: shows locked or unlocked, and shows at all only
 * where locking is supported and in landscape.
 */
public class VideoLockView extends AppCompatImageView {
    private boolean locked;
    private boolean supportLock = true;

    public VideoLockView(Context context) {
        this(context, null);
    }

    public VideoLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshIcon();
        setVisibility(GONE);
    }

    public void setSupportLock(boolean supportLock) {
        this.supportLock = supportLock;
        if (!supportLock) {
            setVisibility(GONE);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        refreshIcon();
    }

    /**
     * Returns the new state: true when now locked.
     */
    public boolean toggleLock() {
        setLocked(!locked);
        return locked;
    }

    public void resetLock() {
        setLocked(false);
    }

    public void showLock() {
        if (supportLock) {
            setVisibility(VISIBLE);
        }
    }

    public void hideLock() {
        setVisibility(GONE);
    }

    /**
     * The lock shows in landscape only.
     */
    public void updateLockVisibility(boolean isLandscape) {
        if (isLandscape) {
            showLock();
        } else {
            hideLock();
        }
    }

    private void refreshIcon() {
        setImageResource(locked ? R.mipmap.ic_video_locked : R.mipmap.ic_video_unlocked);
    }
}
