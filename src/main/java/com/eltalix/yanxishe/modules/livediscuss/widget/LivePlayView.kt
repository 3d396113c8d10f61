/*
 * Wraps a TXLivePlayer inside a TXCloudVideoView so that a live stream can be started from a
 * stored URL, paused, stopped and released. Player events go to one LivePlayEvents listener. The
 * constructor creates and configures the player and attaches a PlayEventListener that holds the
 * view weakly. That listener logs error and warning codes; on -2301 it also reports failure and
 * schedules a retry. Retries run as one-second coroutines on the view tree's lifecycle scope, and
 * pausePlayback and stopPlayback cancel them. After onDestroy clears the player, the null-safe
 * player calls are skipped.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.klog.KLogger
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 描述：播放控件
 */
class LivePlayView : TXCloudVideoView {

    /* 普通的播放事件 */
    interface LivePlayEvents {
        /**
         * 播放成功
         */
        fun onPlayStarted()

        fun onLoading()

        /**
         * 连接成功
         */
        fun onConnectSuccess()

        fun onPlayStopped()

        fun onPlayFailed(bundle: Bundle?)
    }

    /**
     * Holds a single listener that setLivePlayEvent replaces; every callback is skipped while it
     * is null.
     */
    private var eventListener: LivePlayEvents? = null

    companion object {
        private val errorTag: String = "播放错误"

        private val warningTag: String = "播放警告"

        /**
         * 上报播放错误
         */
        private fun reportError(tag: String, desc: String?) {
            // Every report goes to KLogger.logError with the same fixed first argument and the
            // given tag; desc may be null.
            KLogger.logError("101", tag, desc)
        }
    }

    private var player: TXLivePlayer? = null

    private var playUrl: String? = null

    /**
     * Keeps the latest coroutine from retryPlayAfterDelay so that pausePlayback and stopPlayback
     * can cancel it.
     */
    private var retryJob: Job? = null

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null
    ) : super(
        context, attrs
    ) {
        player = TXLivePlayer(context).apply {
            setPlayerView(this@LivePlayView)
            enableHardwareDecode(true)
            setRenderMode(1)
            setPlayListener(PlayEventListener(this@LivePlayView))
        }
    }

    /**
     * 连接失败刷新
     */
    private fun retryPlayAfterDelay() {
        // If no lifecycle owner is found, retryJob becomes null and no retry is scheduled. The job
        // belongs to the owner's lifecycleScope, so it also ends when that lifecycle is destroyed.
        retryJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            delay(1000L)
            // startPlay reads playUrl again, so a URL changed during the delay is the one retried.
            startPlay()
        }
    }

    /* 是否正在播放 */
    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /* 暂停播放 */
    fun pausePlayback() {
        retryJob?.cancel()
        player?.pause()

        eventListener?.onPlayStopped()
    }

    /* 开始播放 */
    fun startPlay() {
        // Null and empty URLs only log a warning, so setPlayUrl(null) leaves any current playback
        // running.
        if (playUrl.isNullOrEmpty()) {
            reportError(warningTag, "播放链接为空")
            return
        }

        // A new config is built on every start, with a retry count of 5 and an interval of 2
        // passed to the player.
        val parameters = TXLivePlayConfig().apply {
            setConnectRetryCount(5)
            setConnectRetryInterval(2)
        }

        player?.also { livePlayer ->
            eventListener?.onLoading()

            // onLoading fires before the config is applied and the stream is started.
            livePlayer.setConfig(parameters)
            livePlayer.startLivePlay(playUrl, 1)
        }
    }

    /* 设置播放链接 */
    fun setPlayUrl(url: String?) {
        // Setting the URL starts playback at once; there is no separate prepare step.
        playUrl = url

        startPlay()
    }

    /* 停止播放 */
    fun stopPlayback(freeBuffer: Boolean) {
        retryJob?.cancel()
        // The flag passed to stopPlay is the inverse of freeBuffer: stopPlayback(true) calls
        // stopPlay(false).
        player?.stopPlay(!freeBuffer)

        eventListener?.onPlayStopped()
    }

    /* 释放播放器 */
    override fun onDestroy() {
        super.onDestroy()
        player?.also { livePlayer ->
            livePlayer.stopPlay(true)
            // Detaching the listener keeps later player events from reaching PlayEventListener
            // after release.
            livePlayer.setPlayListener(null)
        }

        player = null
    }

    /* 设置播放事件 */
    fun setLivePlayEvent(livePlayEvent: LivePlayEvents) {
        eventListener = livePlayEvent
    }

    private class PlayEventListener(livePlayView: LivePlayView) : ITXLivePlayListener {

        /**
         * The weak reference keeps the player's callback from holding the view alive; each branch
         * reads it again and does nothing if the view is gone.
         */
        private val viewRef = WeakReference<LivePlayView>(livePlayView)

        override fun onPlayEvent(event: Int, param: Bundle?) {
            KLogger.logDebugText("$event-----${param?.toString()}")

            val desc = param?.getString("EVT_MSG")

            when (event) {
                -2301 -> {
                    // -2301 is the only code that both notifies onPlayFailed and schedules a
                    // retry; the other negative codes below are only reported.
                    reportError(errorTag, desc)

                    viewRef.get()?.eventListener?.onPlayFailed(param)

                    viewRef.get()?.retryPlayAfterDelay()
                }

                -2302, -2303, -2304, -2305, -2306, -2307 -> reportError(errorTag, desc)

                2001 -> {
                    viewRef.get()?.eventListener?.onConnectSuccess()
                }

                2004 -> {
                    viewRef.get()?.eventListener?.onPlayStarted()
                }

                2007 -> {
                    viewRef.get()?.eventListener?.onLoading()
                }

                else -> {
                    // Of the remaining codes, only 1205, 2101 to 2108, 3001 to 3003 and 3005 are
                    // reported as warnings; 3004, for example, is ignored.
                    if (event == 1205 || event in 3001..3003 || event in 2101..2108 || event == 3005) {
                        reportError(warningTag, desc)
                    }
                }
            }
        }

        /**
         * Network status bundles arrive here but are not used.
         */
        override fun onNetStatus(status: Bundle?) {
        }

    }
}
