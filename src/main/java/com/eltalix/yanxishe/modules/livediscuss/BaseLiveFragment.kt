/*
 * Base fragment that asks for audio focus in initData(bundle) and gives it up in onDestroyView.
 * Subclasses supply the playback operations. Focus events reach those operations through a
 * callback object that holds the fragment only weakly.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import app.audiofocus.AudioFocusManager
import com.eltalix.template.AbsBaseFragment
import java.lang.ref.WeakReference

/**
 * 音频焦点管理
 */
abstract class BaseLiveFragment : AbsBaseFragment() {

    /**
     * 音频回调
     */
    private var callback: FragmentPlaybackCallback? = null

    /**
     * 音频管理类
     */
    private var playbackController: AudioFocusManager? = null


    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    /**
     * Creates the callback before the controller so the first requestFocus gets a non-null
     * callback.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        callback = FragmentPlaybackCallback(this)
        playbackController = AudioFocusManager().also {
            it.requestFocus(callback)
        }
    }

    /**
     * After the controller is nulled here, registerCallback does nothing until initData(bundle)
     * runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        playbackController?.abandonFocus()
        playbackController = null
    }

    /**
     * 媒体暂停播放
     */
    abstract fun pausePlayback()


    /**
     * 设置播放状态
     * @param isActive true 播放态
     * @param isActive false 暂停态
     */
    abstract fun setPlayerActive(isActive: Boolean)

    /**
     * Asks again with the same callback, and does nothing if initData(bundle) has not run or the
     * view was destroyed.
     */
    fun registerCallback() {
        playbackController?.requestFocus(callback)
    }


    /**
     * 停止播放音频
     */
    abstract fun stopPlayback()

    /**
     * 播放器是否正在播放
     */
    abstract fun isPlaying(): Boolean


    private class FragmentPlaybackCallback(liveFragment: BaseLiveFragment) : AudioFocusManager.FocusCallback {

        /**
         * The weak reference means the controller's hold on this callback does not keep the
         * fragment alive. Once the fragment is collected, every event does nothing and isPlaying3
         * returns false.
         */
        private val fragmentRef: WeakReference<BaseLiveFragment> = WeakReference(liveFragment)

        /**
         * A start event is mapped to stopPlayback, pause2 to pausePlayback, and resume2 to
         * setPlayerActive(false).
         */
        override fun start() {
            fragmentRef.get()?.stopPlayback()
        }

        override fun isPlaying3(): Boolean {
            return fragmentRef.get()?.isPlaying()?:false
        }

        override fun pause2() {
            fragmentRef.get()?.pausePlayback()
        }

        override fun resume2() {
            fragmentRef.get()?.setPlayerActive(false)
        }
    }
}
