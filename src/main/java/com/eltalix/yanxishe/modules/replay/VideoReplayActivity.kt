/*
 * Hosts the replay screen for one course and asks `ReplayCourseViewModel` for its replay details.
 * The course id comes in through the `PARAM_COURSE_ID` field; `initData` starts the request, and
 * `initView` collects `detailFlow` to fill the title or show a retry dialog. `initView` also
 * places a `VideoReplayFragment` in `layout_replay`, and the base class's media callbacks (state,
 * pause, play, media data, release) are forwarded to it. Rotation switches between a full-screen
 * player and a 16:9 portrait layout, and the back key, share button and title react to the current
 * orientation and loaded detail.
 */
package com.eltalix.yanxishe.modules.replay

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.base.BaseVideoPlayActivity
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussVideoReplayActivityBinding
import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController
import com.eltalix.yanxishe.modules.livediscuss.TrTcDiscussLiveDetailsFragment
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.modules.course.MediaNotification
import com.eltalix.yanxishe.modules.replay.entity.net.ReplayDetailNetData
import com.eltalix.yanxishe.modules.replay.fragment.VideoReplayFragment
import com.eltalix.yanxishe.modules.replay.viewmodel.ReplayCourseViewModel
import com.eltalix.yanxishe.modules.share.entity.BaseShare
import com.eltalix.yanxishe.tools.ViewModelUtils
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle
import extensions.isLandscape
import extensions.paddingBottomExt
import extensions.paddingTopExt
import util.NetworkUtils
import share.ShareManager
import kotlinx.coroutines.launch

@Route(path = VideoReplayActivity.ROUTER_PATH)
class VideoReplayActivity : BaseVideoPlayActivity(), VideoReplayFragment.ReplayPageListener {
    companion object {
        const val ROUTER_PATH = "/course/playback"
        const val PARAM_COURSE_ID = "course_id"
        private var mTmpCourseId: String? = null
    }

    /**
     * Read under the key `PARAM_COURSE_ID`; if it stays null, `requestReplayDetail` only shows an
     * error toast and never loads.
     */
    @Autowired(name = PARAM_COURSE_ID)
    @JvmField
    var mCourseId: String? = null

    /**
     * Set only when `detailFlow` emits Success, so the title click, sharing and `bindCourseInfo`
     * do nothing until the first successful load.
     */
    internal var replayDetail: ReplayDetailNetData? = null

    /**
     * Assigned in `initView`; until then the media callbacks fall back to false or null.
     */
    private var replayFragment: VideoReplayFragment? = null
    private lateinit var viewBinding: BigliveTrtcdiscussVideoReplayActivityBinding
    private val liveBgViewModel: LiveBgViewModel by viewModels()

    private val replayCourseViewModel: ReplayCourseViewModel by viewModels()

    override fun onReplayPageClose() {
        releaseMediaPlayer()
    }

    override fun setContentView() {
        ViewModelUtils.clearViewModels(this)
        viewBinding = BigliveTrtcdiscussVideoReplayActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)

        setSwipeBackEnable(false)
        // Fires on every layout pass, so a resize such as rotation loads a bitmap for the new
        // size; the result reaches the screen through the `bgBitmap` collector in `initView`.
        viewBinding.bgImage.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            liveBgViewModel.loadBgBitmap(view.width, view.height, this)
        }
        // Pads the toolbar below the status bar and lifts the flow input button above the
        // navigation bar, using the heights reported in the callback.
        applySystemBarsStyle(this, true, false, false, 0, 0) { status ->
            viewBinding.toolbarLayout.paddingTopExt(status.statusBarsHeight)
            viewBinding.flowInputImage.paddingBottomExt(status.minNavigationBarsSpacing())
        }
    }

    override fun bindListener() {
        onBackPressedDispatcher.addCallback(backPressedCallback)
        viewBinding.titleText.setOnClickListener {
            replayDetail?.course_basic_obj?.let {
                TrTcDiscussLiveDetailsFragment.show(supportFragmentManager, it.title, it.introduce)
            }
        }
        viewBinding.shareImage.setOnClickListener {
            onShare()
        }

        viewBinding.closeImage.setOnClickListener {
            finish()
        }
        // Passes `mCourseId` as `source_value`, which is null if no course id arrived.
        viewBinding.flowInputImage?.setOnClickListener {
            ARouter.getInstance().build("/live/flowlist")
                .withInt("source_type", 1)
                .withString("source_value", mCourseId).navigation(mContext)
        }
    }

    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // In landscape the first back press only rotates to portrait; a later press in
                // portrait closes the activity.
                if (isFullScreen()) {
                    BasePlayController.setActivityOrientation(this@VideoReplayActivity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    return
                }
                finish()
            }
        }
    }

    override fun initView() {
        // Both child coroutines collect at the same time in `lifecycleScope` and are cancelled
        // when the activity is destroyed.
        lifecycleScope.launch {
            launch {
                liveBgViewModel.bgBitmap.collect {
                    if (it != null) {
                        viewBinding.bgImage.setImageBitmap(it)
                    }
                }
            }
            launch {
                replayCourseViewModel.detailFlow.collect {
                    // Only Success and Failure are handled; any other state leaves the loading
                    // indicator as it is.
                    when (it) {
                        is ResultState.Success -> {
                            hideLoadingProgress()
                            replayDetail = it.data
                            bindCourseInfo()
                        }
                        is ResultState.Failure -> {
                            hideLoadingProgress()
                            // Picks the message in order: an `ApiException` uses its own message
                            // (or the generic network text if that is null); otherwise a connected
                            // device gets the server text and an offline device gets the network
                            // text.
                            val errorMsg = if (it.throwable is ApiException) {
                                (it.throwable as ApiException).message ?: "网络服务异常"
                            } else if (NetworkUtils.isConnected()) {
                                "服务器开小差了"
                            } else {
                                "网络服务异常"
                            }
                            // The dialog cannot be dismissed, so the user must choose: the
                            // positive button calls `requestReplayDetail` again (showing loading
                            // anew), and any other action closes the activity.
                            MaterialDialog.Builder(mContext)
                                .title("提示")
                                .content(errorMsg)
                                .negativeText("退出")
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .positiveText("再试一下")
                                .onAny { _, which ->
                                    if (which == DialogAction.POSITIVE) {
                                        requestReplayDetail()
                                    } else {
                                        finish()
                                    }
                                }
                                .show()

                        }
                        else -> {}
                    }
                }

            }
        }



        // Replaces whatever is in `layout_replay` with a fresh fragment with empty arguments, and
        // keeps a reference for the media callbacks; `commitAllowingStateLoss` lets the commit go
        // through even after state has been saved.
        supportFragmentManager.beginTransaction().apply {
            VideoReplayFragment().apply {
                arguments = Bundle()
            }.also {
                this@VideoReplayActivity.replayFragment = it
            }.also {
                replace(R.id.layout_replay, it)
            }
            commitAllowingStateLoss()
        }
    }

    override fun initData(intent: Bundle?) {
        super.initData(intent)
        // Runs after the base setup, so the first request starts only once `mCourseId` has been
        // read.
        requestReplayDetail()
    }

    private fun bindCourseInfo() {

        replayDetail?.course_basic_obj?.let { courseDetailObj ->
            viewBinding.titleText.text = courseDetailObj.title

            viewBinding.liveViewDataInfo.text = courseDetailObj.watch_limit_desc
        }
    }

    override fun isMediaPlaying(): Boolean {
        // Reports not playing while the fragment is absent.
        return replayFragment?.isPlaying() ?: false
    }

    override fun onMediaPause() {
        // A pause from the base class maps to the fragment's `resetVideo`, not to a separate pause
        // call.
        replayFragment?.resetVideo()
    }


    override fun onMediaPlay() {
        // A play request toggles playback in the fragment.
        replayFragment?.togglePlayback()
    }

    override fun onMediaNext() {
        super.onMediaNext()
    }

    override fun onMediaPrev() {
        super.onMediaPrev()
    }

    override fun getMediaCurrentPosition(): Long {
        return super.getMediaCurrentPosition()
    }

    override fun getMediaDuration(): Long {
        return super.getMediaDuration()
    }


    /**
     * Returns null until `initView` has created the fragment.
     */
    override fun getMediaData(): MediaNotification.MediaData? {
        return replayFragment?.buildMediaData()
    }

    override fun onMediaRelease() {
        replayFragment?.releaseVideo()
    }


    // 全屏或者半屏切换
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the toolbar and flow input button and ties `replayLayout` to all four
        // parent edges (0 is the parent id) with `MATCH_CONSTRAINT`, so it fills the screen.
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewBinding.toolbarLayout.visibility = View.GONE
            viewBinding.flowInputImage.visibility = View.GONE
            val constraintLayout = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT)
            constraintLayout.leftToLeft = 0
            constraintLayout.rightToRight = 0
            constraintLayout.bottomToBottom = 0
            constraintLayout.topToTop = 0
            viewBinding.replayLayout.layoutParams = constraintLayout
        } else {
            viewBinding.flowInputImage.visibility = View.VISIBLE
            viewBinding.toolbarLayout.visibility = View.VISIBLE
            // Portrait keeps the same edge constraints but adds a 16:9 ratio, so a 1080-pixel
            // width gives a height of about 608. The 0.33 vertical bias puts the spare vertical
            // space about one third above the player and two thirds below.
            val constraintLayout = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
            constraintLayout.leftToLeft = 0
            constraintLayout.rightToRight = 0
            constraintLayout.bottomToBottom = 0
            constraintLayout.topToTop = 0
            constraintLayout.verticalBias = 0.33f
            constraintLayout.dimensionRatio = "16:9"
            viewBinding.replayLayout.layoutParams = constraintLayout
        }
    }

    private fun isFullScreen(): Boolean {
        // Full screen is judged only by landscape orientation, not by any state the player tracks.
        return mContext.isLandscape()
    }

    fun onShare() {
        // Rotates back to portrait before opening the share sheet.
        if (isFullScreen()) {

            BasePlayController.setActivityOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Shares only after details have loaded with `share_info_obj` present; otherwise the tap
        // does nothing.
        replayDetail?.share_info_obj?.let { share ->
            val shareData: BaseShare = BaseShare(share.share_h5_url, share.sub_title, share.title, share.thumbnail)
            ShareManager.getInstance().share(this, shareData, null)
        }
    }

    override fun onToShare() {
        // Share requests from the fragment go through the same path as the toolbar share button.
        onShare()
    }

    private fun requestReplayDetail() {
        // `showLoading` is called only when an id exists; a missing id gives just a toast, so no
        // loading indicator is left waiting for a result.
        mCourseId?.let { courseId ->
            showLoading()
            replayCourseViewModel.loadCourseReplayDetail(courseId)
        } ?: run {
            ToastUtils.showLongWithStatus("缺少课程ID", ToastUtils.ToastStatus.ERROR)
        }
    }

}
