/*
 * Fragment hosting a ReplayVideoView for a course replay. initView collects the activity-scoped
 * ViewModel's detailFlow, and on each Success it stores the detail and hands its playback video to
 * the view. Playback callbacks from the view are forwarded to the host activity when it implements
 * PlayCallBackListener, and release and progress also go through PlayCallBackDispatcher. The host
 * drives playback through togglePlayback, resetVideo and releaseVideo, and builds notification
 * data with buildMediaData. The binding exists from onInflaterRootView until onDestroyView, so
 * every view access is null-safe and becomes a no-op outside that window.
 */
package com.eltalix.yanxishe.modules.replay.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.media.MediaDataFactory
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentVideoReplayBinding
import com.eltalix.yanxishe.modules.course.MediaNotification
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackDispatcher
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallBackListener
import com.eltalix.yanxishe.modules.replay.VideoReplayActivity
import com.eltalix.yanxishe.modules.replay.entity.net.CourseVideo
import com.eltalix.yanxishe.modules.replay.entity.net.ReplayDetailNetData
import com.eltalix.yanxishe.modules.replay.viewmodel.ReplayCourseViewModel
import com.eltalix.yanxishe.modules.replay.widget.ReplayVideoView
import kotlinx.coroutines.launch
import ui.share.ShareListener
import ui.share.ShareUtils

class VideoReplayFragment : AbsBaseFragment(), ReplayVideoView.VideoViewListener, PlayCallBackListener {

    /**
     * Implemented by the host to learn when the page closes and when sharing is requested.
     */
    interface ReplayPageListener : ShareListener {
        fun onReplayPageClose()
    }

    private var binding: LivediscussFragmentVideoReplayBinding? = null
    /**
     * Scoped to the activity, so detailFlow is the same instance the host and any sibling
     * fragments see.
     */
    private val viewModel: ReplayCourseViewModel by activityViewModels()
    private var replayDetail: ReplayDetailNetData? = null
    private var courseVideo: CourseVideo? = null
    private var pageListener: ReplayPageListener? = null
    private var playbackListener: PlayCallBackListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Soft casts: a host implementing neither interface leaves these null, and the matching
        // callbacks are dropped.
        playbackListener = context as? PlayCallBackListener
        pageListener = context as? ReplayPageListener
    }

    override fun bindListener() {
        binding?.replayView?.setOnVideoViewListener(this)
    }

    override fun bindData() {
    }

    override fun initData() {
        binding?.replayView?.setPlayCallBackListener(this)
    }

    override fun initView(view: View?) {
        // Collection stops with the view lifecycle, so it does not outlive the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.detailFlow.collect {
                // Loading and error states are ignored, so any previously applied video stays on
                // screen.
                if (it is ResultState.Success) {
                    replayDetail = it.data
                    applyReplayVideo()
                }
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the inflater is null.
        binding = LivediscussFragmentVideoReplayBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onPlayCallBackEnd(flag: Boolean) {
        playbackListener?.onPlayCallBackEnd(flag)
    }

    override fun onPlayCallBackPause() {
        playbackListener?.onPlayCallBackPause()
    }

    override fun onPlayCallBackRelease(code: Int) {
        // The dispatcher is notified before the host listener.
        PlayCallBackDispatcher.dispatchRelease(this, code)
        playbackListener?.onPlayCallBackRelease(code)
    }

    override fun onPlayCallBackStart(flag: Boolean) {
        playbackListener?.onPlayCallBackStart(flag)
    }

    override fun onPlayCallBackProgress(position: Long, duration: Long, buffered: Long) {
        // Progress goes only to the dispatcher, not to the host listener.
        PlayCallBackDispatcher.dispatchProgress(this, position, duration, buffered)
    }

    override fun onFinished() {
        // Reaching the end of the video behaves like pressing back.
        activity?.onBackPressed()
    }

    private fun applyReplayVideo() {
        // If the detail, playback_obj or its video is missing, both courseVideo and the view stay
        // unchanged.
        val video = replayDetail?.playback_obj?.playCourseVideo() ?: return
        courseVideo = video
        binding?.replayView?.setCourseVideo(video)
    }

    fun resetVideo() {
        binding?.replayView?.pausePlayback()
    }

    /**
     * Resumes only from a paused state; in any other state, including playing, the video is set on
     * the view again.
     */
    fun togglePlayback() {
        if(binding?.replayView?.isPaused() == true){
            binding?.replayView?.resume()
        }else{
            applyReplayVideo()
        }
    }

    fun releaseVideo() {
        binding?.replayView?.release()
    }

    fun buildMediaData(): MediaNotification.MediaData? {
        // Null until a Success detail has supplied a video.
        val video = courseVideo ?: return null
        val bundle = Bundle()
        bundle.putString("course_id", video.courseBasicObj?.course_id)

        return MediaDataFactory.createMediaData(
            video, VideoReplayActivity::class.java.name, "/course/playback",
            bundle
        ).apply {
            // The notification offers no next or previous control.
            setCanNext(false)
            setCanPrevious(false)
            setPlaying(this@VideoReplayFragment.isPlaying())
        }
    }

    fun isPlaying(): Boolean {
        return binding?.replayView?.isPlaying2() ?: false
    }

    override fun onPause() {
        super.onPause()
        // The orientation sensor is active only while the fragment is resumed.
        binding?.replayView?.disableOrientationSensor()
    }

    override fun onResume() {
        super.onResume()
        binding?.replayView?.enableOrientationSensor()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The host is told about the close before the view is released, and the binding is cleared
        // last so later calls do nothing.
        pageListener?.onReplayPageClose()
        binding?.replayView?.release()
        binding = null
    }

    override fun onToShare() {
        // The fragment registers itself with ShareUtils before the host handles the share.
        ShareUtils.registerListener(this)
        pageListener?.onToShare()
    }
}
