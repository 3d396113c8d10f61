/*
 * Shows one anchor's tile: a TXCloudVideoView when the anchor has video, otherwise an avatar, plus
 * a name label. bindAnchor must be called before use. It sets the label text and its height
 * fraction, loads the avatar with a default placeholder, and switches between video and avatar by
 * videoAvailable. Tapping the tile asks the hosting context, if it implements
 * LiveDiscussRoomOperateListener, to show the bound user's info dialog. getVideoView exposes the
 * video surface, and release destroys it.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.TrtcLiveAnchorVideoviewLayoutBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.livediscuss.service.LiveDiscussRoomOperateListener
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 主播声音视频播放界面
 */
class TrtcLiveAnchorVideoView : FrameLayout {
    companion object {
        /**
         * 根据有视频的主播数量获取用户信息视图的高度百分比
         */
        fun getAspectRatio(anchorVideoAvailableSize: Int): Float {
            // Used as the label's matchConstraintPercentHeight: 0 anchors give 0, 1 gives 1/8.5, 2
            // gives 0.13793103, and 3 or more give 1/6.
            return when (anchorVideoAvailableSize) {
                0 -> 0f
                1 -> 1 / 8.5f
                2 -> 0.13793103f
                else -> 1 / 6f
            }
        }
    }

    /**
     * Kept so onRootClick can check whether the context implements the room listener.
     */
    private var context: Context? = null
    private lateinit var viewBinding: TrtcLiveAnchorVideoviewLayoutBinding
    /**
     * Null until bindAnchor runs, and while it is null, taps do nothing.
     */
    private var anchorBean: AnchorBean? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.context = context
        viewBinding = TrtcLiveAnchorVideoviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.root.setOnClickListener {
            onRootClick(it)
        }
    }

    /**
     * The dialog opens only when an anchor is bound and has user_basic_info, and the context
     * implements LiveDiscussRoomOperateListener. In any other case the tap is ignored silently.
     */
    private fun onRootClick(view: View) {
        anchorBean?.let { anchorBean ->
            anchorBean.user_basic_info?.let {
                (context as? LiveDiscussRoomOperateListener)?.also { callback ->
                    callback.showUserInfoDialog(it.userId)
                }
            }
        }
    }

    fun release() {
        viewBinding.liveCloudView.onDestroy()
    }

    /**
     * The name text and height fraction are applied only when the label's params are
     * ConstraintLayout.LayoutParams; a missing name becomes an empty string. The label is first
     * made visible and then set again from showUserInfo further down.
     */
    fun bindAnchor(anchorBean: AnchorBean, showUserInfo: Boolean, matchConstraintPercentHeight: Float = 0f) {
        this.anchorBean = anchorBean
        viewBinding.userInfoView.visibility = View.VISIBLE
        val layoutParams = viewBinding.userInfoView.layoutParams
        layoutParams?.let { lParams ->
            if (lParams is ConstraintLayout.LayoutParams) {
                viewBinding.userInfoView.text = anchorBean.user_basic_info?.userName ?: ""
                lParams.matchConstraintPercentHeight = matchConstraintPercentHeight
                viewBinding.userInfoView.layoutParams = lParams
            }
        }

        viewBinding.avatarView.setImageUrlWithPlaceholder(anchorBean.user_basic_info?.headImg, R.mipmap.ic_default_avatar)

        // The avatar is loaded in every case but shown only when the anchor has no video.
        if (anchorBean.videoAvailable) {
            viewBinding.avatarView.visibility = View.GONE
            viewBinding.liveCloudView.visibility = View.VISIBLE
        } else {
            viewBinding.avatarView.visibility = View.VISIBLE
            viewBinding.liveCloudView.visibility = View.GONE
        }
        viewBinding.userInfoView.visibility = if (showUserInfo) {
            View.VISIBLE
        } else {
            View.GONE
        }

        KLogger.logDebugText(viewBinding.userInfoView.text.toString())
    }

    fun getVideoView(): TXCloudVideoView {
        return viewBinding.liveCloudView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLogger.logDebugText("onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLogger.logDebugText("onDetachedFromWindow")
    }
}
