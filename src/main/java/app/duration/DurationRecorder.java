/*
 * Records live play duration on each timer tick. A shared instance, created on first use through a
 * holder class, reads getPlayDuration from the attached player and passes it to
 * RecordLiveDuration. Stopping the timer ends the record. attachPlayer restarts the timer before
 * linking the new player.
 */
package app.duration;

import com.eltalix.yanxishe.modules.livediscuss.duration.entity.RecordLiveDuration;

import java.lang.ref.WeakReference;

import duration.DurationProvider;
import app.timer.DurationTimer;

public class DurationRecorder extends DurationTimer {

    private RecordLiveDuration liveDuration;

    /**
     * Held weakly so the recorder does not keep a player alive; once the player is collected,
     * ticks record nothing.
     */
    private WeakReference<DurationProvider> playerRef;

    public DurationRecorder() {
        this.liveDuration = new RecordLiveDuration();
    }

    public void setPlayer(DurationProvider player) {
        this.playerRef = new WeakReference<>(player);
    }

    private void recordProgress() {
        if (liveDuration == null) {
            return;
        }
        DurationProvider player = getPlayer();
        if (player != null) {
            liveDuration.record(player.getPlayDuration());
        }

    }

    public static DurationRecorder getInstance() {
        return InstanceHolder.instance;
    }


    private DurationProvider getPlayer() {
        if (playerRef != null && playerRef.get() != null) {
            return playerRef.get();
        }
        return null;
    }

    private static class InstanceHolder {
        private static DurationRecorder instance = new DurationRecorder();
    }

    @Override
    public void onTick(long duration) {
        // The base timer handles the tick first, then the current play duration is recorded.
        super.onTick(duration);
        recordProgress();
    }

    @Override
    public void stop() {
        super.stop();
        if (liveDuration != null) {
            liveDuration.endRecord();
        }
    }

    /**
     * 附着到player上
     *
     * @param player 实现了DurationProvider的参数对象
     */
    public void attachPlayer(DurationProvider player) {
        restart();
        this.setPlayer(player);
    }
}
