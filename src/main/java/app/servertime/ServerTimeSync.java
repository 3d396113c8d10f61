package app.servertime;

import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import app.http.ApiEndpoints;
import app.http.HttpClientManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's clock as seen from this device: the offset between the two, taken from the Date
 * header of a request to the backend (half the round trip counted in). Until a first answer the
 * device's own time is used; after STALE_AFTER_MS the offset is taken again.
 */
public class ServerTimeSync {
    private static final long STALE_AFTER_MS = 10 * 60 * 1000L;

    private static final ServerTimeSync INSTANCE = new ServerTimeSync();

    private volatile long offsetMs;
    private volatile long syncedAt = -1;
    private final AtomicBoolean syncing = new AtomicBoolean();

    public static ServerTimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * The server's time now, in milliseconds since the epoch.
     */
    public long currentServerTime() {
        return System.currentTimeMillis() + offsetMs;
    }

    /**
     * Asks the backend for its time when none was taken yet or the last is stale; one request at a
     * time, answered in the background.
     */
    public void resyncIfNeeded() {
        if (syncedAt >= 0 && SystemClock.elapsedRealtime() - syncedAt < STALE_AFTER_MS) {
            return;
        }
        if (!syncing.compareAndSet(false, true)) {
            return;
        }
        final long sentAt = System.currentTimeMillis();
        Request request = new Request.Builder().url(ApiEndpoints.getBaseUrl() + "/").head().build();
        HttpClientManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                syncing.set(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Date date = response.headers().getDate("Date");
                response.close();
                if (date != null) {
                    long receivedAt = System.currentTimeMillis();
                    offsetMs = date.getTime() - (sentAt + receivedAt) / 2;
                    syncedAt = SystemClock.elapsedRealtime();
                }
                syncing.set(false);
            }
        });
    }
}
