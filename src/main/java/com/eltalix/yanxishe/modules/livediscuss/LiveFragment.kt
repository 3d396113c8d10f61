/*
 * Shows a live stream in a player view and routes the controller overlay's actions back to the
 * fragment. Detail arrives from the activity-scoped view model, is cached on success, and its play
 * URL is pushed to the player. Stop and play-end both re-bind that cached URL. All view access
 * goes through the nullable binding, which is set when the root view is inflated and cleared in
 * onDestroyView, so later player callbacks do nothing. Share taps reach the host only if it
 * implements DiscussRoomCallback.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentLiveBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveController
import com.eltalix.yanxishe.modules.livediscuss.widget.LivePlayView
import kotlinx.coroutines.launch

class LiveFragment : BaseLiveFragment(), LivePlayView.LivePlayEvents {
    /**
     * Scoped to the host activity, so this fragment reads the same detail state the activity
     * holds.
     */
    private val viewModel by activityViewModels<DiscussLiveViewModel>()

    private var binding: LivediscussFragmentLiveBinding? = null

    /**
     * Last successful detail, kept so the URL can be bound again without waiting for a new
     * emission.
     */
    private var liveDetail: LiveDetailNetData? = null
    /**
     * Stays null when the host context doesn't implement DiscussRoomCallback, and share taps then
     * do nothing.
     */
    private var liveService: DiscussRoomCallback? = null

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Throws if the base class passes a null inflater.
        val view = LivediscussFragmentLiveBinding.inflate(layoutInflater!!, viewGroup, false)
        binding = view
        return view.root
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        binding?.livePlayView?.setLivePlayEvent(this)

        // Collection is tied to the view's lifecycle, so a recreated view doesn't add a collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveDetailFlow.collect {
                // Loading and error states are ignored, so the last good detail and the current
                // stream stay in place.
                when (it) {
                    is ResultState.Success -> {
                        liveDetail = it.data
                        bindPlayUrl()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun bindPlayUrl() {
        // Returns without touching the views when no detail has arrived yet or the detail yields
        // no URL.
        val liveUrl = liveDetail?.livePlayUrl() ?: return

        binding?.liveController?.setPlayBtnVisibility(false)
        binding?.livePlayView?.setPlayUrl(liveUrl)
    }

    override fun initView(view: View?) {
        binding?.liveController?.setControllerListener(ControllerCallbacks())
    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun pausePlayback() {
        binding?.livePlayView?.pausePlayback()
    }

    override fun stopPlayback() {
        // Stop is handled by binding the cached URL to the player again rather than by releasing
        // the player.
        bindPlayUrl()
    }

    override fun onConnectSuccess() {

    }

    override fun onDestroyHideLoadingProgress(): Boolean = false

    override fun isPlaying(): Boolean {
        return binding?.livePlayView?.isPlaying() ?: false
    }

    override fun setPlayerActive(active: Boolean) {
        // The flag goes straight to the player's stopPlayback, which decides what an active player
        // means.
        binding?.livePlayView?.stopPlayback(active)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing when the host lacks the callback
        // interface.
        liveService = context as? DiscussRoomCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released before the binding is dropped, since it can't be reached
        // afterwards.
        binding?.livePlayView?.onDestroy()
        binding = null
    }

    override fun onPlayStarted() {
        binding?.liveController?.onFullscreenChanged(false)
        registerCallback()
    }

    override fun onLoading() {
        binding?.liveController?.showLoadingText("")
    }

    override fun onPlayFailed(message: Bundle?) {

    }

    override fun onPlayStopped() {
        binding?.liveController?.onPlayEnd()
    }

    /**
     * Declared as an inner class so it can reach the binding, the cached detail and the host
     * activity.
     */
    inner class ControllerCallbacks : LiveController.AbstractControllerListener() {
        override fun onPlayEnd() {
            super.onPlayEnd()
            bindPlayUrl()
        }

        override fun onBackClick() {
            super.onBackClick()
            activity?.onBackPressed()
        }

        override fun isPlaying(): Boolean {
            // Gives the same answer as the fragment's isPlaying, and returns false once the view
            // is destroyed.
            return binding?.livePlayView?.isPlaying() ?: false
        }

        override fun onToShare() {
            super.onToShare()
            liveService?.onShare()
        }
    }
}
