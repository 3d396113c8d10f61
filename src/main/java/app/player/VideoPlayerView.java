/*
 * Widens the VideoPlayer contract with hooks a view-backed player needs: providers for video URLs
 * and course duration, a playback event listener, and layout parameters from its parent container.
 */
package app.player;

import android.view.ViewGroup;

import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerEventListener;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoPlayer;
import com.eltalix.yanxishe.modules.course.mediaplay.base.VideoUrlProvider;

import duration.DurationProvider;

public interface VideoPlayerView extends VideoPlayer {
    void setOnVideoInfoListener(VideoUrlProvider l);

    void setOnCourseDurationListener(DurationProvider l);

    void setIPlayListener(PlayerEventListener l);

    void setLayoutParams(ViewGroup.LayoutParams params);
}
