// Stand-in for TXVideoEditer of the Tencent UGC SDK (not served; its transcoder is native code). There
// is no encoder here: generateVideo copies the input video unchanged to the output path on a worker
// thread, reporting progress and then the result (retCode 0, or -1 with the reason) on the main looper,
// so the caller goes on with a real file. Compression level and bitrate change nothing.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TXVideoEditer {
    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TXVideoGenerateListener listener;
    private volatile String videoPath;
    private AtomicBoolean cancelled;

    public TXVideoEditer(Context context) {
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoBitrate(int videoBitrate) {
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    public synchronized void generateVideo(int videoCompressed, String videoOutputPath) {
        cancel();
        final AtomicBoolean stop = new AtomicBoolean();
        cancelled = stop;
        final String input = videoPath;
        new Thread(() -> copy(input, videoOutputPath, stop), "TXVideoEditer").start();
    }

    /** Stops a generation in progress; its partial output is deleted and no result is reported. */
    public synchronized void cancel() {
        if (cancelled != null) {
            cancelled.set(true);
        }
    }

    public void release() {
        cancel();
        listener = null;
    }

    private void copy(String input, String output, AtomicBoolean stop) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        if (input == null || output == null || !new File(input).isFile()) {
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
            result.descMsg = "no input video (" + input + ") or no output path";
            complete(result, stop);
            return;
        }
        long total = Math.max(1, new File(input).length());
        try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int lastPercent = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (stop.get()) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent > lastPercent) {
                    lastPercent = percent;
                    final float progress = percent / 100f;
                    mainHandler.post(() -> {
                        TXVideoGenerateListener l = listener;
                        if (!stop.get() && l != null) {
                            l.onGenerateProgress(progress);
                        }
                    });
                }
            }
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_OK;
            result.descMsg = "copied unchanged to " + output;
        } catch (IOException e) {
            result.retCode = TXVideoEditConstants.GENERATE_RESULT_FAILED;
            result.descMsg = e.toString();
        }
        if (stop.get() || result.retCode != TXVideoEditConstants.GENERATE_RESULT_OK) {
            new File(output).delete();
        }
        complete(result, stop);
    }

    private void complete(TXVideoEditConstants.TXGenerateResult result, AtomicBoolean stop) {
        mainHandler.post(() -> {
            TXVideoGenerateListener l = listener;
            if (!stop.get() && l != null) {
                l.onGenerateComplete(result);
            }
        });
    }
}
