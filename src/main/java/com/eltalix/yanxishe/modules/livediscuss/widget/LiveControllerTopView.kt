/*
 * Shows the title and online-viewer subtitle in the top bar of a live-discussion player and
 * forwards back and share taps to the base class handlers. mViewBinding is only assigned in
 * createContentView, so every other method relies on that having run first. While attached to a
 * window, the view collects two flows from activity-scoped view models and cancels that collection
 * on detach.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussWidgetLiveControllerTopViewBinding
import com.eltalix.yanxishe.modules.course.mediaplay.widget.SupBaseControllerTopView
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LiveControllerTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SupBaseControllerTopView(context, attrs) {

    private var discussViewModel: DiscussLiveViewModel? = null
    private var loginUserViewModel: LoginUserDiscussLiveViewModel? = null
    /**
     * Parent job of both collectors, so a single cancel stops them together.
     */
    private var collectJob: Job? = null

    private lateinit var mViewBinding: BigliveTrtcdiscussWidgetLiveControllerTopViewBinding

    override fun createContentView(): View {
        mViewBinding = BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.inflate(LayoutInflater.from(mContext), this, true)
        return mViewBinding.root
    }

    override fun bindListeners() {
        super.bindListeners()

        mViewBinding.backImage.setOnClickListener { onBackClick() }
        mViewBinding.shareImage.setOnClickListener { onShareClick() }
    }

    // Live discussion always keeps this part of the top bar hidden
    override fun hideTopContent(isLandscape: Boolean, immediate: Boolean) {
        container.visibility = View.GONE
    }

    override fun onVisibilityChanged(isVisible: Boolean, immediate: Boolean) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The context must be a FragmentActivity, otherwise the cast throws; the view models are
        // scoped to that activity.
        discussViewModel = ViewModelProvider(mContext as FragmentActivity)[DiscussLiveViewModel::class.java]
        loginUserViewModel = ViewModelProvider(mContext as FragmentActivity)[LoginUserDiscussLiveViewModel::class.java]

        // Cancelling first keeps a repeated attach from running two sets of collectors.
        collectJob?.cancel()
        // With no lifecycle owner in the view tree this is null and nothing is collected.
        collectJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // Each collect suspends until its flow ends, so the two run in separate child
            // coroutines; awaited in sequence, the second would never start.
            launch {
                discussViewModel?.liveDetailFlow?.collect {
                    // Only a Success updates the title; any other state leaves the text unchanged.
                    when (it) {
                        is ResultState.Success -> {
                            val title = it.data?.course_basic_obj?.title ?: ""
                            mViewBinding.liveControllerTitle.text = title
                        }
                        else -> {

                        }
                    }
                }
            }

            launch {
                loginUserViewModel?.getOnlineUserNumFlow()?.collect {
                    mViewBinding.subTitle.text = it.onlineUserWatchDesc
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the collectors so they no longer write to a detached view.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }
}
