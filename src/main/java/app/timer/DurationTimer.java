package app.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks once a second on the main thread while running; onTick gets the seconds counted since the
 * last restart. Subclasses add what each tick records.
 */
public abstract class DurationTimer {
    private static final long INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            duration++;
            onTick(duration);
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public void onTick(long duration) {
    }

    /**
     * Counts from 0 again, starting the ticks if they were stopped.
     */
    public void restart() {
        stop();
        duration = 0;
        running = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }
}
