/*
 * Header view for a live discussion room: it inflates its binding, starts a looping wait animation
 * and wires its buttons to a disconnect dialog, camera and microphone toggles and prepare actions.
 * Both view models come from the hosting FragmentActivity's ViewModelProvider. While attached, the
 * view collects the login user's status flow and shows either the live-status layout or the
 * disconnect button, depending on identity and live status. Camera and microphone clicks first
 * call setUserAudiovideo and, only when it returns true, invoke the host listener and render the
 * Boolean it returns. Prepare clicks depend on the last collected status.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerHeaderViewBinding
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.dialog.FinishConnMickConfirmDialog
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import util.ContextUtils

class TrtcDiscussManagerHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in initView before any click can fire, and reused for the activity lookup in the
     * disconnect click.
     */
    private lateinit var mContext: Context

    private var loginUserViewModel: LoginUserDiscussLiveViewModel? = null

    private var discussLiveViewModel: DiscussLiveViewModel? = null

    /**
     * 断开麦按钮监听
     */
    var onDisconnMikeClickListener: (() -> Unit)? = null

    /**
     * 关闭麦克风监听
     */
    var onAudioMuteClickListener: (() -> Boolean)? = null

    /**
     * 关闭摄像头监听
     */
    var onVideoMuteClickListener: (() -> Boolean)? = null

    //开始直播监听
    var  onLivePrepareReadyListener: (() -> Unit)? = null

    //结束准备监听
    var onLivePrepareNoReadyListener: (() -> Unit)? = null


    /**
     * Inflated with attachToParent true, so its root becomes a child of this FrameLayout.
     */
    private lateinit var viewBinding: LiveDiscussManagerHeaderViewBinding

    /**
     * Latest value from userStatusFlow. It stays null until the first emission, and while it is
     * null both prepare clicks do nothing.
     */
    private var loginUserStatus: LoginUserDiscussLiveStatus? = null

    /**
     * Nullable because updateAudioMuteState stores whatever the listener returns. Null is shown as
     * on and is treated as not muted on the next click.
     */
    private var audioMuted: Boolean? = false

    private var videoMuted: Boolean? = false

    /**
     * Holds the status collection so that reattaching cancels the previous collection before
     * starting a new one.
     */
    private var collectJob: Job? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context
        viewBinding = LiveDiscussManagerHeaderViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        val animationView = viewBinding.waitStartAnimation
        animationView.setAnimation("biglive_discuss_live_wait_live_satrt_lottie_res.json")
        animationView.progress = 0f
        // A repeat count of -1 makes the animation repeat without end.
        animationView.repeatCount = -1
        animationView.playAnimation()
        viewBinding.disconnMicText.setOnClickListener {
            onDisconnMikeClick(it)
        }
        viewBinding.cameraText.setOnClickListener {
            onVideoMuteClick(it)
        }
        viewBinding.microphoneText.setOnClickListener {
            onAudioMuteClick(it)
        }
        // The cast is unchecked, so construction throws if the found activity is not a
        // FragmentActivity.
        loginUserViewModel = ContextUtils.findActivity(context).let {
            (it as FragmentActivity)
        }.let {
            ViewModelProvider(it).get(LoginUserDiscussLiveViewModel::class.java)
        }

        discussLiveViewModel = ContextUtils.findActivity(context).let {
            (it as FragmentActivity)
        }.let {
            ViewModelProvider(it).get(DiscussLiveViewModel::class.java)
        }

        viewBinding.prepareStartLayout.setOnClickListener { onLivePrepareReadyClick(it) }
        viewBinding.prepareFinishText.setOnClickListener {  onLivePrepareNoReadyClick(it) }
    }

    private fun onDisconnMikeClick(v: View) {
        (ContextUtils.findActivity(mContext) as? FragmentActivity)?.supportFragmentManager?.let {
            // The host's disconnect listener runs only through the callback handed to the dialog.
            // If the activity is not a FragmentActivity, nothing happens.
            FinishConnMickConfirmDialog.show(it) {
                onDisconnMikeClickListener?.invoke()
            }
        }
    }

    /**
     * Returns null and ignores the click when no lifecycle owner is found in the view tree.
     */
    private fun onVideoMuteClick(v: View) = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {

        DiscussLiveActivity.trackClick(clickText = if (videoMuted == true) "打开摄像头" else "关闭摄像头")

        //5 打开摄像头, 2 关闭摄像头
        val res = discussLiveViewModel?.setUserAudiovideo(
            if (videoMuted == true) 5 else 2)

        // A false or null result leaves the label and videoMuted unchanged. On success, the
        // listener's return value sets the new state, not the requested code. For example,
        // videoMuted true sends 5, and if the listener returns false the label shows 摄像头已开.
        if(res == true){
            updateVideoMuteState(onVideoMuteClickListener?.invoke())
        }

    }

    private fun onAudioMuteClick(v: View) = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {

        DiscussLiveActivity.trackClick(clickText = if (audioMuted == true) "打开麦克风" else "关闭麦克风")

        //4 打开麦克风, 1 关闭麦克风
        val res = discussLiveViewModel?.setUserAudiovideo(if (audioMuted == true) 4 else 1)

        if(res == true){
            updateAudioMuteState(onAudioMuteClickListener?.invoke())
        }

    }

    //开始直播准备
    private fun onLivePrepareReadyClick(v: View){
        DiscussLiveActivity.trackClick(clickText = "准备好了,开始直播")

        // Only liveStatus 1 forwards the click. Any other status, or a null one, is ignored even
        // while the layout shows 等待切流.
        if(loginUserStatus?.liveStatus  == 1){
            onLivePrepareReadyListener?.invoke()
        }
    }

    //结束准备
    private fun onLivePrepareNoReadyClick(v: View){
        DiscussLiveActivity.trackClick(clickText = "结束准备")
        // run only guards against a null status, so the listener fires for any collected status.
        loginUserStatus?.run {
            onLivePrepareNoReadyListener?.invoke()
        }
    }


    //设置开始准备监听  和 结束准备监听
    fun setLivePrepareListeners(onLivePrepareReadyListener:(() -> Unit)?, onLivePrepareNoReadyListener:(() -> Unit)? ){
        // Either argument may be null, which clears that listener.
        this.onLivePrepareReadyListener = onLivePrepareReadyListener
        this.onLivePrepareNoReadyListener = onLivePrepareNoReadyListener
    }

    fun updateVideoMuteState(isMuteVideo: Boolean?) {
        videoMuted = isMuteVideo
        if (isMuteVideo == true) {
            viewBinding.cameraText.text = "摄像头已关"
            viewBinding.cameraText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.svg_ic_biglive_discuss_camera_close_icon, 0, 0
            )
        }
        // Covers both false and null. The two checks cannot both hold, so exactly one label and
        // icon pair is applied.
        if (isMuteVideo == null || isMuteVideo.not()) {
            viewBinding.cameraText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.svg_ic_biglive_discuss_camera_icon, 0, 0
            )
            viewBinding.cameraText.text = "摄像头已开"
        }
    }

    fun updateAudioMuteState(isMuteAudio: Boolean?) {
        audioMuted = isMuteAudio
        if (isMuteAudio == true) {
            viewBinding.microphoneText.text = "麦克风已关"
            viewBinding.microphoneText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.svg_ic_biglive_discuss_microphone_close_icon, 0, 0
            )
        }
        // As with the camera, null renders as microphone on.
        if (isMuteAudio == null || isMuteAudio.not()) {
            viewBinding.microphoneText.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.svg_ic_biglive_discuss_microphone_icon, 0, 0
            )
            viewBinding.microphoneText.text = "麦克风已开"
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Collection runs while this view is attached; detaching cancels it.
        collectJob?.cancel()
        // If no lifecycle owner is found, collectJob stays null and the header receives no status
        // updates.
        collectJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // The async block is a child of the launched job, so cancelling collectJob also stops
            // the collection.
            async {
                loginUserViewModel?.userStatusFlow?.collect {
                    loginUserStatus = it
                    loginUserStatus?.run {
                        // For identity 1, liveStatus 1 shows 开始直播 or 准备好了 and hides the animation.
                        // liveStatus 2 with isDiscussLive hides the whole layout. Any other case,
                        // such as liveStatus 2 without isDiscussLive, or 3, shows 等待切流 with the
                        // animation running.
                        if (user_identity == 1) {
                            viewBinding.liveStatusLayout.visibility = View.VISIBLE
                            viewBinding.disconnMicText.visibility = View.GONE

                            if (liveStatus == 1) { //未开播
                                if(isDiscussLive){
                                    viewBinding.prepareStartText.text = "开始直播"
                                }else{
                                    viewBinding.prepareStartText.text = "准备好了"
                                }
                                viewBinding.waitStartAnimation.visibility = View.GONE
                            }else if(liveStatus == 2 && isDiscussLive){
                                viewBinding.liveStatusLayout.visibility = View.GONE
                            }else{
                                viewBinding.prepareStartText.text = "等待切流"
                                viewBinding.waitStartAnimation.visibility = View.VISIBLE
                            }

                        }else if(user_identity == 2){
                            viewBinding.disconnMicText.visibility = View.VISIBLE
                            viewBinding.liveStatusLayout.visibility = View.GONE
                        }else{
                            viewBinding.disconnMicText.visibility = View.VISIBLE
                            viewBinding.liveStatusLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }

    }

    override fun onDetachedFromWindow() {
        // The job is cleared so the next attach starts from a fresh collection.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }
}
