/*
 * Streams 16-bit little-endian PCM pushed in by the caller into Tencent's real-time speech
 * recognition, and hands each finished segment's text to a weakly held DiscussRoomCallback. start2
 * stores the callback and, on a new thread, sets recording, creates a QueuedPcmSource and starts
 * recognition with this object as the result listener. While recording is true, feedAudio converts
 * bytes to shorts and appends them to that queue, and the SDK pulls samples back out through
 * QueuedPcmSource.read. stop2 stops the client, drops the callback and the queue, and clears the
 * flag.
 */
package app.trtc

import android.os.SystemClock
import util.AppContextHolder
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.modules.discussroomv2.entity.AsrCredentials
import com.tencent.aai.AAIClient
import com.tencent.aai.audio.data.PcmAudioDataSource
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.log.AAILogger
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import v4.DiscussRoomCallback
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentLinkedDeque

/**
 * 腾讯实时语音识别封装
 */
class AsrRecognizer(asrCredentials: AsrCredentials?, private var roomId: String?) : AudioRecognizeResultListener {
    /**
     * Held weakly so the recognizer does not keep the room callback alive; once the reference is
     * cleared, results are dropped without notice.
     */
    private var listenerRef: WeakReference<DiscussRoomCallback>? = null
    /**
     * Stays null when no credentials were given, which turns the client?. calls in start2 and
     * stop2 into no-ops.
     */
    private var client: AAIClient? = null
    private var configuration: AudioRecognizeConfiguration? = null
    /**
     * Gate for feedAudio. It is set true inside start2's thread, so audio fed before that thread
     * runs is discarded.
     */
    private var recording: Boolean = false
    private var dataSource: QueuedPcmSource? = null

    /**
     * Every event goes to KLogger's error channel with a fixed code and the room id in the info
     * text; roomId "42" gives "讨论间 roomid=42".
     */
    private fun logEvent(msg: String, method: String) {
        val str = String.format("讨论间 roomid=%s", this.roomId)
        KLogger.logErrorWithInfo("200001", str, msg, method)
    }

    init {
        if (asrCredentials != null) {
            this.client = AAIClient(AppContextHolder.getInstance().getContext(), 1318147914, 0, asrCredentials.secret_id, asrCredentials.secret_key, asrCredentials.token)
        }
        // Silence timeout is off, so recognition runs through pauses until stop2.
        configuration = AudioRecognizeConfiguration.Builder()
            .setSilentDetectTimeOut(false)
            .build()
        AAILogger.enableDebug()
    }

    /**
     * Pairs bytes into little-endian samples, and size/2 drops an odd trailing byte:
     * {0x01,0x00,0x02,0x00,0x7F} gives [1, 2]. A null input gives a null result.
     */
    fun toShortArray(bArr: ByteArray?): ShortArray? {
        if (bArr == null) {
            return null
        }
        val sArr = ShortArray(bArr.size / 2)
        ByteBuffer.wrap(bArr).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()[sArr]
        return sArr
    }

    /**
     * Calling it again replaces the callback and creates a fresh queue; samples left in the old
     * queue are never read.
     */
    fun start2(callback: DiscussRoomCallback?) {
        this.listenerRef = WeakReference(callback)
        Thread(Runnable {
            recording = true
            dataSource = QueuedPcmSource()
            client?.startAudioRecognize(AudioRecognizeRequest.Builder()     // 实例化请求
                    .pcmAudioDataSource(dataSource)              // 设置数据源
                    .build(),
                this@AsrRecognizer,                                    // 注册回调
                object : AudioRecognizeStateListener {
                    override fun onSilentDetectTimeOut() {
                        KLogger.logDebugText("onSilentDetectTimeOut")
                    }

                    override fun onStartRecord(audioRecognizeRequest: AudioRecognizeRequest?) {
                        KLogger.logDebugText("onStartRecord")
                    }

                    override fun onStopRecord(audioRecognizeRequest: AudioRecognizeRequest?) {
                        KLogger.logDebugText("onStopRecord")
                    }

                    override fun onVoiceDb(v: Float) {
                    }

                    override fun onNextAudioData(bts: ShortArray?, i: Int) {
                        KLogger.logDebugText("onNextAudioData")
                    }

                    // 识别声音大小回调
                    override fun onVoiceVolume(audioRecognizeRequest: AudioRecognizeRequest?, i: Int) {
                    }
                }, configuration)
            logEvent("语音识别开始", "startAudioRecognize")
        }).start()
    }

    /**
     * Clearing the weak reference here means a late onSegmentSuccess delivers nothing, and
     * resetting recording turns later feedAudio calls into no-ops.
     */
    fun stop2() {
        client?.stopAudioRecognize()
        listenerRef?.clear()
        listenerRef = null
        dataSource?.clear()
        dataSource = null
        recording = false
        logEvent("语音识别结束", "stopAudioRecognize")
    }

    /**
     * Only whole segments reach the callback, and the text passed on is null when the result is
     * null.
     */
    override fun onSegmentSuccess(
        recognizeRequest: AudioRecognizeRequest?,
        recognizeResult: AudioRecognizeResult?,
        index: Int
    ) {
        KLogger.logDebugText("Segment" + recognizeResult?.text)
        listenerRef?.let {
            it.get()?.onRecognizedText(recognizeResult?.text)
        }
    }

    /**
     * Partial slice results are only logged.
     */
    override fun onSliceSuccess(
        audioRecognizeRequest: AudioRecognizeRequest?,
        audioRecognizeResult: AudioRecognizeResult?,
        index: Int
    ) {
        KLogger.logDebugText("Slice" + audioRecognizeResult?.text)
    }

    override fun onSuccess(audioRecognizeRequest: AudioRecognizeRequest?, result: String?) {
    }

    override fun onFailure(
        audioRecognizeRequest: AudioRecognizeRequest?,
        clientException: ClientException?,
        serverException: ServerException?,
        fail: String?
    ) {
        // The SDK's failure string is passed as logEvent's method argument.
        logEvent("语音识别失败", fail.toString())
        KLogger.logDebugText("onFailure-->" + fail)
        clientException?.printStackTrace()
    }

    /**
     * Audio is converted and queued only between start2's thread starting and stop2.
     */
    fun feedAudio(data: ByteArray?) {
        if (recording) {
            val buf = toShortArray(data)
            if (buf != null) {
                dataSource?.enqueue(buf)
            }
        }
    }

    /**
     * Buffers samples between feedAudio on the caller's thread and read on the SDK's thread, with
     * one deque node per sample.
     */
    class QueuedPcmSource : PcmAudioDataSource {
        private val queue: ConcurrentLinkedDeque<Short> = ConcurrentLinkedDeque()
        /**
         * Only the first read sets this, so the one-second wait happens once per instance; start2
         * creates a new instance each time.
         */
        private var started: Boolean = false

        override fun isSetSaveAudioRecordFiles(): Boolean {
            return false
        }

        override fun start() {
        }

        override fun stop() {
        }

        fun clear() {
            queue.clear()
        }

        fun enqueue(pcmData: ShortArray) {
            for (i in pcmData) {
                queue.add(i)
            }
        }

        /**
         * Each call fills up to i samples. The first call waits one second so audio can build
         * up, and a short queue gets another 300 ms.
         */
        override fun read(audioPcmData: ShortArray?, i: Int): Int {
            val dataLen = i
            val array = ShortArray(dataLen)
            try {
                if (!started) {
                    started = true
                    SystemClock.sleep(1000)
                }
                // With i=1280 and 1000 samples queued, read sleeps 300 ms and then polls. If still
                // only 1000 are there, it returns 1000 with those samples in the first 1000 slots.
                if(queue.size < i){
                    SystemClock.sleep(300)
                }
                // If the queue runs dry, the samples polled so far are handed over and counted.
                for (j in 0 until dataLen) {
                    array[j] = queue.poll() ?: return j.also { System.arraycopy(array, 0, audioPcmData, 0, j) }
                }
                System.arraycopy(array, 0, audioPcmData, 0, dataLen)
                return dataLen
            } catch (e: Exception) {
                return 0
            }
        }
    }
}
