// Stand-in for AAIClient of the Tencent real-time speech recognition SDK (com.tencent.aai; not served,
// and the recognition runs in the vendor's cloud). No speech can be recognised here: the stand-in reads
// the request's PCM source (16 kHz mono, 16-bit) on a worker thread, reports each frame's level, and
// finds voiced stretches by their loudness. A stretch gives slices while it goes on and a segment when
// 0.6 s of quiet ends it; their text only says how long the voiced stretch was, e.g. "[voice 1.4 s]".
// All callbacks come on that worker thread.
package com.tencent.aai;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.util.Locale;

public class AAIClient {
    private static final String TAG = "AAIClient";
    static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 25;
    /** RMS level of a 16-bit frame from which it counts as voice (about -35 dBFS). */
    static final double VOICE_RMS = 600;
    private static final int STRETCH_END_SAMPLES = SAMPLE_RATE * 6 / 10;
    private static final int SLICE_SAMPLES = SAMPLE_RATE / 2;
    private static final int SILENT_TIMEOUT_SAMPLES = SAMPLE_RATE * 5;

    private final boolean hasCredentials;
    private volatile Thread worker;

    public AAIClient(Context context, int appId, int projectId, String secretId, String secretKey, String token) {
        hasCredentials = !TextUtils.isEmpty(secretId) && !TextUtils.isEmpty(secretKey);
    }

    /** Without credentials or a PCM source, onFailure is reported at once. */
    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        if (!hasCredentials || request == null || request.getPcmAudioDataSource() == null) {
            String reason = hasCredentials ? "no PCM audio source" : "no secretId or secretKey";
            resultListener.onFailure(request, new ClientException(reason), null, reason);
            return;
        }
        boolean silentTimeOut = configuration == null || configuration.isSilentDetectTimeOut();
        Thread thread = new Thread(() -> recognize(request, resultListener, stateListener, silentTimeOut), TAG);
        worker = thread;
        thread.start();
    }

    public void stopAudioRecognize() {
        worker = null;
    }

    private void recognize(AudioRecognizeRequest request, AudioRecognizeResultListener results,
                           AudioRecognizeStateListener state, boolean silentTimeOut) {
        PcmAudioDataSource source = request.getPcmAudioDataSource();
        short[] frame = new short[FRAME_SAMPLES];
        StringBuilder all = new StringBuilder();
        int segment = 0;
        int stretch = -1;
        int quiet = 0;
        int sinceVoice = 0;
        int nextSlice = SLICE_SAMPLES;
        try {
            source.start();
            state.onStartRecord(request);
            while (worker == Thread.currentThread()) {
                int n = Math.min(source.read(frame, frame.length), frame.length);
                if (n < 0) {
                    break;
                }
                if (n == 0) {
                    SystemClock.sleep(20);
                    continue;
                }
                state.onNextAudioData(frame, n);
                double rms = rms(frame, n);
                float db = (float) (20 * Math.log10(Math.max(rms, 1)));
                state.onVoiceDb(db);
                state.onVoiceVolume(request, Math.min(100, Math.round(db * 100 / 90)));
                if (rms >= VOICE_RMS) {
                    if (stretch < 0) {
                        stretch = 0;
                        nextSlice = SLICE_SAMPLES;
                    }
                    stretch += quiet + n;
                    quiet = 0;
                    sinceVoice = 0;
                    if (stretch >= nextSlice) {
                        nextSlice += SLICE_SAMPLES;
                        results.onSliceSuccess(request, new AudioRecognizeResult(describe(stretch)), segment);
                    }
                } else if (stretch >= 0) {
                    quiet += n;
                    if (quiet >= STRETCH_END_SAMPLES) {
                        endSegment(request, results, all, stretch, segment++);
                        stretch = -1;
                        quiet = 0;
                    }
                } else if (silentTimeOut && (sinceVoice += n) >= SILENT_TIMEOUT_SAMPLES) {
                    state.onSilentDetectTimeOut();
                    break;
                }
            }
            if (stretch >= 0) {
                endSegment(request, results, all, stretch, segment);
            }
            source.stop();
            state.onStopRecord(request);
            results.onSuccess(request, all.toString());
        } catch (RuntimeException e) {
            results.onFailure(request, new ClientException(e.toString()), null, e.toString());
        }
    }

    private static void endSegment(AudioRecognizeRequest request, AudioRecognizeResultListener results,
                                   StringBuilder all, int samples, int index) {
        String text = describe(samples);
        AAILogger.d(TAG, "segment " + index + ": " + text);
        all.append(text);
        results.onSegmentSuccess(request, new AudioRecognizeResult(text), index);
    }

    private static String describe(int samples) {
        return String.format(Locale.ROOT, "[voice %.1f s]", samples / (double) SAMPLE_RATE);
    }

    private static double rms(short[] frame, int n) {
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += (double) frame[i] * frame[i];
        }
        return Math.sqrt(sum / n);
    }
}
