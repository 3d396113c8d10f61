/*
 * Extends SupVideoView for a preview video. During initViews it wires a PrePlayController to a
 * PreControllerListener. The listener turns controller actions into calls on this view: replay
 * restores playback, seek and duration go to currentPlayer, and back runs the callback set through
 * setOnBack. Share, speed and orientation actions do nothing.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBasePlayController
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupVideoView

class LivePreVideoView : SupVideoView {
    private var playController: PrePlayController? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun initHelpers() {
        super.initHelpers()
    }

    private var controllerListener: PreControllerListener? = null

    private var backCallback: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        controllerListener = PreControllerListener()
        playController = PrePlayController(mContext)
        setController(playController, controllerListener)
    }

    fun setOnBack(block: (() -> Unit)?) {
        // Passing null clears the callback, so the back button then does nothing.
        backCallback = block
    }

    private inner class PreControllerListener : SupBasePlayController.PlayControllerListener {
        override fun onReplay() {
            restorePlayback()
        }

        override fun onSeek(time: Int) {
            // The controller's Int time is widened to Long; nothing happens when there is no
            // current player.
            currentPlayer?.seekTo(time.toLong())
        }

        override fun getDuration(): Long {
            // Returns 0 when there is no current player, so the controller sees a zero duration.
            return currentPlayer?.duration ?: 0
        }

        fun onOrientationChanged(orientation: Int) {
        }

        /**
         * The play/pause button toggles playback. Leaving the screen goes through onBackClick
         * instead.
         */
        override fun onTogglePlayback() {
            togglePlayback()
        }

        override fun isPlaying(): Boolean {
            // Reports false when no player exists, so the controller shows the stopped state.
            return currentPlayer?.isPlaying ?: false
        }

        override fun onToShare() {
        }

        override fun onSpeedChanged(speed: Float) {
        }

        override fun onBackClick() {
            // Runs only the callback given to setOnBack; when none is set, back clicks are
            // ignored.
            backCallback?.invoke()
        }

    }
}
