/*
 * Polls a PlayerLifecycle on the main looper every 30 ms while the player is playing, calling its
 * onAttached and then its onDetached on each tick. ProgressEventListener is added to the player
 * and turns playing changes, the ended state and errors into starting or stopping the loop. The
 * ticker, the runnable and the listener each hold their target weakly, so once a target is
 * collected the calls to it silently stop.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.videoview;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayerLifecycle;

import java.lang.ref.WeakReference;

public class ProgressTicker {

    /**
     * Ticks always run on the main looper, whatever the player's application looper is.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TickRunnable tickTask;
    /**
     * Set true by every playing change and never cleared; stopping relies on removing the posted
     * runnable.
     */
    private boolean running;
    private ProgressEventListener eventListener;
    // 监听进度
    WeakReference<PlayerLifecycle> listenerRef;

    public ProgressTicker(PlayerLifecycle listener) {
        listenerRef = new WeakReference<>(listener);
        tickTask = new TickRunnable(this);
        eventListener = new ProgressEventListener(this);
    }

    /**
     * Calls onAttached then onDetached; does nothing once the listener has been collected.
     */
    private void notifyProgress() {
        if (listenerRef != null) {
            PlayerLifecycle listener = listenerRef.get();
            if (listener != null) {
                listener.onAttached();
                listener.onDetached();
            }
        }
    }

    private void tick() {
        if (running) {
            notifyProgress();
            // Reschedules itself, so the loop continues until stopTicking removes the pending
            // runnable.
            handler.postDelayed(tickTask, 30);
        }
    }

    private void onPlayingChanged(boolean isPlaying) {
        // true starts the loop and false stops it; playback ending or an error also stops it.
        running = true;
        if (isPlaying) {
            startTicking();
        } else {
            stopTicking();
        }
    }

    private void handlePlayWhenReadyChanged(boolean playWhenReady, int playWhenReadyReason) {

    }

    private void onStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            stopTicking();
        }
    }

    private void onError() {
        stopTicking();
    }


    private void startTicking() {
        // Schedules the first tick and reports once immediately, so progress appears without
        // waiting 30 ms.
        handler.postDelayed(tickTask, 30);
        notifyProgress();
    }

    private void stopTicking() {
        handler.removeCallbacks(tickTask);
    }

    /**
     * Holds the ticker weakly so a pending post does not keep it alive.
     */
    static class TickRunnable implements Runnable {
        private final WeakReference<ProgressTicker> ticker;

        TickRunnable(ProgressTicker ticker) {
            this.ticker = new WeakReference<>(ticker);
        }

        @Override
        public void run() {
            ProgressTicker ticker = this.ticker.get();
            if (ticker != null) {
                ticker.tick();
            }
        }

    }

    public ProgressEventListener getEventListener() {
        return eventListener;
    }

    public static class ProgressEventListener implements Player.EventListener {
        private final WeakReference<ProgressTicker> tickerRef;

        public ProgressEventListener(ProgressTicker ticker) {
            tickerRef = new WeakReference<>(ticker);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            ProgressTicker ticker = tickerRef != null ? tickerRef.get() : null;
            if (ticker != null) {
                ticker.onPlayingChanged(isPlaying);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int playWhenReadyReason) {
            ProgressTicker ticker = tickerRef != null ? tickerRef.get() : null;
            if (ticker != null) {
                ticker.handlePlayWhenReadyChanged(playWhenReady, playWhenReadyReason);
            }

        }

        @Override
        public void onPlaybackStateChanged(int state) {
            ProgressTicker ticker = tickerRef != null ? tickerRef.get() : null;
            if (ticker != null) {
                ticker.onStateChanged(state);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            ProgressTicker ticker = tickerRef != null ? tickerRef.get() : null;
            if (ticker != null) {
                ticker.onError();
            }
        }
    }

}
