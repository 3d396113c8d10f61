/*
 * Draws the top bar of the replay player controls and keeps its title and subtitle in step with
 * the course detail. createTopView inflates the binding, and initListeners reads that lateinit
 * binding, so it must run after createTopView or the access throws. The back and share images call
 * the base onBack and onExit. Attaching to a window gets the activity-scoped ReplayCourseViewModel
 * and starts collecting its detailFlow, and detaching cancels that collection.
 */
package com.eltalix.yanxishe.modules.replay.widget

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
import com.eltalix.yanxishe.modules.replay.viewmodel.ReplayCourseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReplayControllerTopView : SupBaseControllerTopView {

    private lateinit var mViewBinding: BigliveTrtcdiscussWidgetLiveControllerTopViewBinding

    private var viewModel: ReplayCourseViewModel? = null

    private var collectJob: Job? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    /**
     * Both arguments are ignored, so every call hides the container with GONE and there is no
     * animated path.
     */
    override fun hideContainer(animated: Boolean, visible: Boolean) {
        container.visibility = GONE
    }

    override fun initListeners() {
        super.initListeners()
        // shareImage is routed to onExit, not to a share action.
        mViewBinding.backImage.setOnClickListener { onBackClick(it) }
        mViewBinding.shareImage.setOnClickListener { onExitClick(it) }
    }

    override fun onControlsChanged(animated: Boolean, visible: Boolean) {

    }

    override fun createTopView(): View {
        mViewBinding = BigliveTrtcdiscussWidgetLiveControllerTopViewBinding.inflate(
            LayoutInflater.from(mContext),
            this,
            true
        )
        return mViewBinding.root
    }

    private fun onBackClick(view: View) {
        onBack()
    }

    private fun onExitClick(view: View) {
        onExit()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws ClassCastException unless mContext is a FragmentActivity. Scoping to the
        // activity gives the same ViewModel instance as other views in that activity.
        viewModel = ViewModelProvider(mContext as FragmentActivity).get(
            ReplayCourseViewModel::class.java
        )
        // Collection runs in the view tree's lifecycle scope and stops with it or on detach. If no
        // owner is found, nothing is collected and the titles stay unset.
        collectJob?.cancel()
        collectJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                // If the ViewModel is null, only this inner coroutine returns and nothing is
                // collected.
                val it = viewModel ?: return@launch
                // A null detailFlow means the collect is skipped. States other than Success leave
                // the current texts unchanged.
                it.detailFlow?.collect {
                    when (it) {
                        is ResultState.Success -> {
                            // A missing data or course_basic_obj shows an empty string instead of
                            // null.
                            mViewBinding.liveControllerTitle?.text = it.data?.course_basic_obj?.title ?: ""
                            mViewBinding.subTitle?.text = it.data?.course_basic_obj?.watch_limit_desc ?: ""
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

}
