/*
 * Shows one floating button on the live discussion screen whose icon, badge and visibility follow
 * the logged-in user's live status, and whose click opens live management, starts a live, or
 * applies for or cancels a co-host mic request. Two activity-scoped view models feed it through
 * flows that are collected only while the view is attached to a window. The latest status and
 * course id are cached in fields so the click handler can act on them later. Server results come
 * back through the view models, and the results of mic requests are written back into the login
 * status.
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
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.ViewTrtcLiveManagerBtnViewBinding
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.LiveAnchorFragment
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmDialog
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussLiveCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.ClickGuard
import util.ContextUtils

/**
 * The hosting context must be a FragmentActivity, because initialization and clicks cast it
 * directly.
 */
class TrtcLiveManagerBtnView : FrameLayout {
    private lateinit var viewBinding: ViewTrtcLiveManagerBtnViewBinding

    private lateinit var mContext: Context
    private var loginViewModel: LoginUserDiscussLiveViewModel? = null
    private var discussViewModel: DiscussLiveViewModel? = null

    /**
     * Latest status from userStatusFlow; stays null until the first emission, and until then
     * clicks do nothing.
     */
    private var loginStatus: LoginUserDiscussLiveStatus? = null
    /**
     * Course id taken from the latest successful live detail; a mic request is only sent once this
     * is set.
     */
    private var courseId: String? = null
    /**
     * Parent job of all four collectors, so detaching can cancel them together.
     */
    private var collectJob: Job? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Example: an anchor with identity 2 and applyConnMikeNum 3 gets the apply-manage icon and a
     * badge reading 3. A non-anchor with identity 1 gets the prepare-live icon and no badge. A
     * non-anchor of any other identity is hidden unless a discussion live is running.
     */
    private fun renderStatus(status: LoginUserDiscussLiveStatus) {
        if (status.isAnchor) {
            visibility = VISIBLE
            when (status.user_identity) {
                // Only identities 1 and 2 show the pending-applicant badge; any other anchor
                // identity hides it completely.
                1, 2 -> {
                    if (status.user_identity == 1) {
                        viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_managet_icon)
                    } else {
                        viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_apply_managet_icon)
                    }
                    viewBinding.dotNumView.visibility = VISIBLE
                    if (status.applyConnMikeNum > 0) {
                        viewBinding.dotNumView.text = status.applyConnMikeNum.toString()
                        viewBinding.dotNumView.visibility = VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space, so the icon does not
                        // shift when the count drops to zero.
                        viewBinding.dotNumView.visibility = INVISIBLE
                    }
                }
                else -> {
                    viewBinding.dotNumView.visibility = GONE
                    viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_apply_managet_icon)
                }
            }
        } else {
            if (status.user_identity == 1) {
                viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_prepare_live_icon)
                viewBinding.dotNumView.visibility = GONE
                visibility = VISIBLE
            } else if (status.isDiscussLive) {
                visibility = VISIBLE
                viewBinding.dotNumView.visibility = INVISIBLE
                if (status.hasApplyConnMike) {
                    viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_apply_loading_conn_mike_icon)
                } else {
                    viewBinding.managerIcon.setImageResource(R.drawable.svg_biglive_trtcdiscuss_ic_live_apply_conn_mike_icon)
                }
            } else {
                visibility = GONE
            }
        }
    }

    private fun initView(context: Context) {
        // In the layout editor nothing is inflated and both view models stay null, so the
        // attach-time collectors find no flows.
        if (isInEditMode) return
        mContext = context
        viewBinding = ViewTrtcLiveManagerBtnViewBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.root.setOnClickListener { onRootClick(it) }

        // Both view models are scoped to the activity, so this view shares their state with every
        // other user of the same activity.
        loginViewModel = ViewModelProvider(mContext as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)
        discussViewModel = ViewModelProvider(mContext as FragmentActivity).get(DiscussLiveViewModel::class.java)
    }

    private fun onRootClick(view: View?) {
        // Repeated taps are dropped before the permission check, so one tap cannot open two
        // permission requests or two dialogs.
        if (ClickGuard.isFastClick()) return

        // Every action needs all permissions granted; if any is refused, the tap has no effect.
        LiveAnchorFragment.checkPermissions(mContext as FragmentActivity) { isAllGranted ->
            if (isAllGranted) {
                loginStatus?.let { status ->
                    if (status.isAnchor) {
                        operateListener?.onOpenLiveManage()
                    } else if (status.user_identity == 1) {
                        // Management opens only after the start-live callback reports success.
                        operateListener?.onStartDiscussLive { isSuccess ->
                            if (isSuccess) {
                                operateListener?.onOpenLiveManage()
                            }
                        }
                    } else {
                        // Without a known course id, the tap does nothing for a non-anchor viewer.
                        courseId?.let { tempCourseId ->
                            val fragmentManager = (ContextUtils.getActivity(mContext) as? FragmentActivity)
                                ?.supportFragmentManager ?: return@let
                            // A pending application offers cancellation (code 2); otherwise it
                            // offers to apply (code 1). Either way the request is sent only when
                            // the user confirms in the dialog.
                            if (status.hasApplyConnMike) {
                                ConfirmDialog.show(
                                    fragmentManager,
                                    "确认取消连麦？",
                                    "暂不取消",
                                    "确认取消"
                                ) {
                                    DiscussLiveActivity.trackEvent(event = "确认取消连麦")
                                    discussViewModel?.applyConnMike(ApplyConnMikePost(tempCourseId, 2))
                                }
                            } else {
                                ConfirmDialog.show(
                                    fragmentManager,
                                    "确认申请连麦？",
                                    "暂不申请",
                                    "确认申请"
                                ) {
                                    DiscussLiveActivity.trackEvent(event = "确认申请连麦")
                                    discussViewModel?.applyConnMike(ApplyConnMikePost(tempCourseId, 1))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the view's own context, not any wrapped base context, so a wrapped activity
     * yields null and the callbacks are skipped.
     */
    val operateListener: DiscussLiveCallback?
        get() {
            if (mContext is DiscussLiveCallback) {
                return mContext as DiscussLiveCallback
            }
            return null
        }

    override fun onDetachedFromWindow() {
        // Cancelling on detach stops rendering into a detached view, and stops repeated attaches
        // from stacking duplicate collectors.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no lifecycle owner is found in the view tree, nothing is collected and the button
        // keeps its layout defaults.
        collectJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                // Each child launch collects its own flow, so a long-lived flow does not block the
                // others.
                loginViewModel?.userStatusFlow?.collect { status ->
                    loginStatus = status
                    renderStatus(status)
                }
            }
            launch {
                discussViewModel?.connMikeResultFlow?.collect { state ->
                    when (state) {
                        is ResultState.Loading -> {
                        }
                        is ResultState.Success -> {
                            // requestCode 2 shows the cancel message; any other success code is
                            // treated as an application.
                            if (state.requestCode == 2) {
                                ToastUtils.showLongWithStatus("已取消申请连麦", ToastUtils.ToastStatus.SUCCESS)
                                DiscussLiveActivity.trackEvent(event = "已成功取消申请连麦")
                            } else {
                                ToastUtils.showLongWithStatus("已申请连麦，等待同意", ToastUtils.ToastStatus.SUCCESS)
                                DiscussLiveActivity.trackEvent(event = "已成功申请连麦")
                            }
                            // Pushes the new pending state back through userStatusFlow, which then
                            // re-renders the icon. Only code 1 marks an application as pending.
                            loginViewModel?.setHasApplyConnMike(state.requestCode == 1)
                        }
                        else -> {}
                    }
                }
            }
            launch {
                discussViewModel?.applyConnMikeListFlow?.collect { state ->
                    if (state is ResultState.Success) {
                        // The pending count is derived by the view model from the applicant list;
                        // a null result becomes 0, which hides the badge.
                        val pendingNum = discussViewModel?.countPendingApplicants(state.data)
                        loginViewModel?.setApplyConnMikeNum(pendingNum ?: 0)
                    }
                }
            }
            launch {
                discussViewModel?.liveDetailFlow?.collect { state ->
                    if (state is ResultState.Success) {
                        // A successful detail without a course object sets courseId back to null,
                        // which disables mic requests.
                        courseId = state.data?.course_basic_obj?.course_id
                    }
                }
            }
        }
    }
}
