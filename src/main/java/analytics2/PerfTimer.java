/*
 * Measures wall-clock intervals per log tag and writes them to the verbose log. startTimer records
 * a time under a tag, and lapTimer logs the time since the previous lap or the start. endTimer
 * logs the total since the start and drops the entry, and one lazily created shared instance holds
 * every timer.
 */
package analytics2;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {

    private static PerfTimer instance;

    /**
     * Keyed by tag. Restarting a tag replaces its entry, and lap or end on an unknown tag logs
     * nothing.
     */
    Map<String, TimerEntry> timers = new HashMap<>();

    private PerfTimer() {

    }

    public static PerfTimer getInstance() {
        if(instance == null) {
            instance = new PerfTimer();
        }
        return instance;
    }

    public void endTimer(@NonNull String tag, String name) {
        long now = System.currentTimeMillis();
        TimerEntry entry = timers.get(tag);
        if(entry != null) {
            long duration = now - entry.getStartTime();
            Log.v(tag, "结束" +"   "+ name + "   一共耗时:  " + duration + " 毫秒");
        }
        timers.remove(tag);
    }

    public void startTimer(@NonNull String tag, String name) {
        timers.put(tag, new TimerEntry(System.currentTimeMillis()));
        Log.v(tag, "开始" + "   " +name);
    }

    public void lapTimer(@NonNull String tag, String name) {
        long now = System.currentTimeMillis();
        TimerEntry entry = timers.get(tag);
        if(entry != null) {
            // Started at 1000 ms, laps at 1300 and 1800 log 300 and 500; ending at 2000 then logs
            // 1000.
            long duration = now - entry.getLastLapTime();
            Log.v(tag, name +"   "+"耗时:  " + duration + " 毫秒");
            entry.setLastLapTime(now);
        }
    }

    static class TimerEntry {
        long startTime;
        long lastLapTime;

        public TimerEntry(long startTime) {
            this.startTime = startTime;
            this.lastLapTime = startTime;
        }

        public long getLastLapTime() {
            return lastLapTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setLastLapTime(long lastLapTime) {
            this.lastLapTime = lastLapTime;
        }
    }
}
