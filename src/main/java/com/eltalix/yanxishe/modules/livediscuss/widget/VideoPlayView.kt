/*
 * Wraps a TXVodPlayer that draws into this view and forwards its playback events to a
 * LivePlayView.LivePlayEvents callback. setVideoUrl stores the URL and calls startPlay, which
 * resumes from the last reported progress. On a network disconnect, a retry calls startPlay one
 * second later in the view tree owner's lifecycle scope, so playback continues near where it
 * stopped. pausePlayback and stopPlay cancel any pending retry first. onDestroy releases the
 * player, after which every player call here is skipped because player is null.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.debug.klog.KLogger
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
描述：回播播放器
 */
class VideoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : TXCloudVideoView(context, attrs) {
    private var player: TXVodPlayer? = null
    private var videoUrl: String? = null
    // 播放进度(毫秒)
    private var progressMs: Long = 0

    /**
     * 视频播放器监听
     */
    private class VodPlayListener(livePlayView: VideoPlayView) : ITXVodPlayListener {

        /**
         * Held weakly so the listener registered with the player does not keep the view reachable;
         * callbacks that arrive after the view is collected are dropped.
         */
        private val viewRef = WeakReference(livePlayView)

        override fun onPlayEvent(player: TXVodPlayer?, eventCode: Int, bundle: Bundle?) {
            KLogger.logDebugText("$eventCode-----" + bundle)
            val msg = bundle?.getString("EVT_MSG")
            // Codes without a branch fall into else and are ignored; the grouped codes and ranges
            // only log the bundle's EVT_MSG.
            when (eventCode) {
                -6101,
                -5,
                in -6011..-6001,
                in -2306..-2303 -> logMessage(ERROR_TAG, msg)
                //播放过程遇到网络断网错误
                -2301 -> {
                    logMessage(ERROR_TAG, msg)
                    viewRef.get()?.livePlayEvent?.onPlayFailed(bundle)
                    //播放失败重新播放视频
                    viewRef.get()?.scheduleRetry()
                }
                //视频加载中
                2007 -> viewRef.get()?.livePlayEvent?.onLoading()
                2016 -> viewRef.get()?.livePlayEvent?.onConnectSuccess()
                2103, 2106 -> logMessage(WARNING_TAG, msg)
                //视频播放开始
                2004 -> viewRef.get()?.livePlayEvent?.onPlayStarted()
                //播放进度
                2005 -> {
                    if (bundle != null) {
                        // Both values arrive as Int milliseconds and are widened to Long; only the
                        // progress is kept, for the next startPlay.
                        val progress = bundle.getInt("EVT_PLAY_PROGRESS_MS").toLong()
                        KLogger.logDebugText("当前播放进度=${progress}")
                        val duration = bundle.getInt("EVT_PLAY_DURATION_MS").toLong()
                        viewRef.get()?.updateProgress(progress, duration)
                    }
                }
                else -> {}
            }
        }

        override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {

        }
    }

    init {
        player = TXVodPlayer(context)
        player?.let { livePlayer ->
            livePlayer.setPlayerView(this)
            livePlayer.enableHardwareDecode(true)
            livePlayer.setRenderMode(1)
            livePlayer.setVodListener(VodPlayListener(this))
        }
    }

    // 是否正在播放
    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun updateProgress(progress: Long, duration: Long) {
        progressMs = progress
    }

    /**
     * 暂停视频播放
     */
    fun pausePlayback() {
        // Cancelled first so a retry scheduled after a disconnect cannot restart playback after
        // the pause.
        retryJob?.cancel()
        player?.pause()
        livePlayEvent?.onPlayStopped()
    }

    private var retryJob: Job? = null

    private fun scheduleRetry() {
        // If no lifecycle owner is found up the view tree, no retry is scheduled and playback
        // stays failed.
        val owner = findViewTreeLifecycleOwner() ?: return
        // Because the job runs in the owner's lifecycleScope, it is cancelled when that lifecycle
        // is destroyed.
        retryJob = owner.lifecycleScope.launch {
            delay(1000)
            startPlay()
        }
    }

    fun startPlay() {
        // A null or empty URL only logs a warning, so setVideoUrl(null) clears the URL without
        // touching the player.
        if (videoUrl.isNullOrEmpty()) {
            logMessage(WARNING_TAG, "播放链接为空")
            return
        }
        //设置播放配置
        val playConfig = TXVodPlayConfig()
        //ConnectRetryCount 启动点播播放失败后，最大重试次数
        playConfig.setConnectRetryCount(2)
        //ConnectRetryInterval 启动点播播放失败后，两次重试之间的间隔；单位：秒
        playConfig.setConnectRetryInterval(2)
        player?.let { livePlayer ->
            livePlayer.setLoop(true)
            // The loading callback fires before the player has the config or URL, so listeners see
            // loading even if startVodPlay then fails.
            livePlayEvent?.onLoading()
            livePlayer.setConfig(playConfig)
            KLogger.logDebugText("开始播放进度=${progressMs}")
            // Integer division drops the sub-second part: progressMs 12345 gives 12, so playback
            // restarts at 12.0 seconds.
            livePlayer.setStartTime((progressMs / 1000).toFloat())
            livePlayer.startVodPlay(videoUrl)
        }
    }

    fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl
        startPlay()
    }

    fun stopPlay(clearLaststate: Boolean) {
        retryJob?.cancel()
        // The flag is passed straight to the player; the pending retry is cancelled first so it
        // cannot start playback again.
        player?.stopPlay(clearLaststate)
        livePlayEvent?.onPlayStopped()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.player?.apply {
            // Inside apply this is the player's stopPlay, not the view's, so livePlayEvent gets no
            // onPlayStopped call here.
            stopPlay(true)
            setPlayListener(null)
        }
        this.player = null
    }

    private var livePlayEvent: LivePlayView.LivePlayEvents? = null

    fun setLivePlayEvent(livePlayEvent: LivePlayView.LivePlayEvents) {
        this.livePlayEvent = livePlayEvent
    }

    companion object {
        private val ERROR_TAG = "播放错误"
        private val WARNING_TAG = "播放警告"

        /**
         * Both tags go through KLogger.logError with the fixed code "101", so warnings are logged
         * at error level too.
         */
        private fun logMessage(tag: String, message: String?) {
            KLogger.logError("101", tag, message)
        }
    }
}
