/*
 * Hosts the live video player and its controller overlay for a discussion room. initData registers
 * this fragment as the player's event listener and collects live detail from the activity-scoped
 * view model through a LiveDetailCollector, which is handed this fragment. The video URL reaches
 * the player only through loadLiveVideo, which reads it from liveDetail. Controller end-of-play
 * and stopPlayback both route back into loadLiveVideo. The binding is used through safe calls, so
 * calls made after onDestroyView do nothing.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentVideoBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.widget.LiveController
import com.eltalix.yanxishe.modules.livediscuss.widget.LivePlayView
import kotlinx.coroutines.launch

class VideoFragment : BaseLiveFragment(), LivePlayView.LivePlayEvents {

    /**
     * Non-null only between onInflaterRootView and onDestroyView.
     */
    private var binding: LivediscussFragmentVideoBinding? = null
    /**
     * Scoped to the hosting activity, so fragments that also use activityViewModels share the same
     * instance and its liveDetailFlow.
     */
    private val discussViewModel by activityViewModels<DiscussLiveViewModel>()

    internal var liveDetail: LiveDetailNetData? = null

    /**
     * Set in onAttach and stays null if the host does not implement DiscussRoomCallback, which
     * makes share clicks do nothing.
     */
    private var shareService: DiscussRoomCallback? = null

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Requires a non-null inflater. The view is not attached to the container here; the
        // returned root is attached by the fragment framework.
        binding = LivediscussFragmentVideoBinding.inflate(layoutInflater!!, viewGroup, false)

        return binding!!.root
    }

    override fun onConnectSuccess() {
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        binding?.videoPlayView?.setLivePlayEvent(this)

        // Plain launch, so collection runs until the view is destroyed, not only while resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            discussViewModel.liveDetailFlow.collect(LiveDetailCollector(this@VideoFragment))
        }
    }

    override fun bindData() {}

    override fun bindListener() {}

    override fun initView(view: View?) {
        binding?.liveController?.setControllerListener(ControllerListener())
    }

    inner class ControllerListener : LiveController.AbstractControllerListener() {
        override fun onPlayEnd() {
            super.onPlayEnd()
            // When the controller reports the end of playback, the video URL is loaded again from
            // liveDetail.
            loadLiveVideo()
        }

        override fun onBackClick() {
            super.onBackClick()
            activity?.onBackPressed()
        }

        override fun isPlaying(): Boolean {
            return binding?.videoPlayView?.isPlaying() ?: false
        }

        override fun onToShare() {
            super.onToShare()
            shareService?.onShare()
        }
    }

    /**
     * Does nothing until liveDetail holds a default course with a non-null live_video_url. Once it
     * does, it hides the play button and hands that URL to the player.
     */
    internal fun loadLiveVideo() {
        liveDetail?.default_course_obj?.live_video_url?.let {
            binding?.liveController?.setPlayBtnVisibility(false)
            binding?.videoPlayView?.setVideoUrl(it)
        }
    }

    override fun pausePlayback() {
        binding?.videoPlayView?.pausePlayback()
    }

    override fun stopPlayback() {
        // Goes through loadLiveVideo, so it hides the play button and sets the URL again. It does
        // nothing while liveDetail has no URL.
        loadLiveVideo()
    }

    override fun setPlayerActive(active: Boolean) {
        binding?.videoPlayView?.stopPlay(active)
    }

    override fun isPlaying(): Boolean {
        return binding?.videoPlayView?.isPlaying() ?: false
    }

    override fun onPlayStarted() {
        // On each start, the controller is set back to non-fullscreen before registerCallback
        // runs.
        binding?.liveController?.onFullscreenChanged(false)

        registerCallback()
    }

    override fun onPlayStopped() {
        binding?.liveController?.onPlayEnd()
    }

    override fun onPlayFailed(bundle: Bundle?) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        shareService = context as? DiscussRoomCallback
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released before the binding is dropped, because it cannot be reached
        // afterwards.
        binding?.videoPlayView?.onDestroy()
        binding = null
    }

    override fun onLoading() {
        binding?.liveController?.showLoadingText("")
    }
}
