/*
 * Shows a step-selection panel that slides in from the bottom into pop_framelayout, and lets the
 * user move the discussion to a chosen step. showFragment adds the panel under a fixed tag, and
 * removeFragment finds it again by that same tag, so the two strings must match. When confirmation
 * is on, picking a step opens a dialog; a positive answer makes jumpToStep ask the view model for
 * that step, and then the panel closes. The binding exists from onInflaterRootView until
 * onDestroyView, and SystemBarsCollector reads it to fit the layout around the system bars.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FragmentSelectStepBinding
import com.eltalix.yanxishe.modules.discussroomv2.dialog.DiscussRoomV2ConfirmDialog
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussProcessData
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussStep
import kotlinx.coroutines.launch

class DiscussRoomV2SelectStepFragment: DiscussRoomV2BaseSelectStepFragment() {
    /**
     * Internal so SystemBarsCollector can reach it; it is null outside the view's lifetime, so
     * every access null-checks it.
     */
    internal var viewBinding: DiscussRoomV2FragmentSelectStepBinding? = null

    // Whether selecting a step first asks the user to confirm the jump
    private var needConfirm: Boolean = false

    override fun getRecyclerView(): RecyclerView?
        = viewBinding?.recycleView

    override fun onBackPressedByUser() {
        removeFragment(parentFragmentManager)
    }

    override fun bindListener() {
        super.bindListener()
        // Tapping the strip above the list closes the panel, just as back does.
        viewBinding?.vTopBg?.setOnClickListener {
            removeFragment(parentFragmentManager)
        }
    }

    override fun onStepSelected(stepId: Int, discussStep: DiscussStep) {
        if (needConfirm) {
            (activity as? FragmentActivity)?.supportFragmentManager?.let {
                DiscussRoomV2ConfirmDialog.show(
                    it,
                    "确认跳到该阶段吗", "取消", "确认"
                ) { dialogFragment, action ->
                    if (action == DiscussRoomV2ConfirmDialog.DialogAction.POSITIVE) {
                        // The jump request is launched before the dialog and the panel are closed.
                        jumpToStep(discussStep)
                        dialogFragment.dismissAllowingStateLoss()
                        removeFragment(parentFragmentManager)
                    } else {
                        dialogFragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    private fun jumpToStep(step: DiscussStep) {
        showLoading()
        lifecycleScope.launch {
            // discussNextStep suspends, so hideLoadingProgress runs only after it returns.
            viewModel.discussNextStep(step)
            hideLoadingProgress()
        }
    }

    override fun refreshSteps(stepId: Int, data: DiscussProcessData?) {
        // Records the step id first, then hands off to the base refresh.
        setCurrentStepId2(stepId)
        super.refreshSteps(stepId, data)
    }

    companion object {
        fun removeFragment(fragmentManager: FragmentManager) {
            // Looks the panel up by tag rather than using an instance, so a caller only needs the
            // manager.
            val fragment = fragmentManager.findFragmentByTag("DiscussRoomV2SelectStepFragment")
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
                // If the panel is not attached, an empty transaction is committed.
                if (fragment != null && fragment.isAdded) {
                    remove(fragment)
                }
            }.commitAllowingStateLoss()
        }

        fun showFragment(fragmentManager: FragmentManager, needConfirm: Boolean) {
            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)
                // replace swaps out whatever already sits in pop_framelayout for a new panel.
                replace(R.id.pop_framelayout, DiscussRoomV2SelectStepFragment().also { fragment ->
                    fragment.needConfirm = needConfirm
                }, "DiscussRoomV2SelectStepFragment")
            }.commitAllowingStateLoss()
        }
    }

    override  fun initView(view: View?) {
        super.initView(view)
        lifecycleScope.launch {
            // Each system-bar status emitted while the fragment's lifecycle is active is handed to
            // the collector.
            systemBarsViewModel.systemBarsStatusFlow.collect(SystemBarsCollector(this@DiscussRoomV2SelectStepFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the caller attaches the returned root.
        viewBinding = DiscussRoomV2FragmentSelectStepBinding.inflate(inflater!!, this.container, false)
        return viewBinding!!.root
    }
}
