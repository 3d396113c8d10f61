/*
 * Shows a panel that slides up from the bottom with a list of discussion steps, built on the base
 * select-step fragment, which supplies the list through getRecyclerView and reports picks through
 * onStepSelected. The static show adds a new instance under a fixed tag, and dismiss looks that
 * tag up to remove it with the same animations. Tapping the background, the close icon or back
 * dismisses the panel. Picking a step first reports the list index and step_id to the listener,
 * then dismisses. The binding lives from onInflaterRootView to onDestroyView, and the list takes
 * 30% or 60% of the height depending on the freedom flag.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FragmentKeywordSelectStepBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussStep

class DiscussRoomV2KeyWordSelectStepFragment : DiscussRoomV2BaseSelectStepFragment() {

    companion object {

        /**
         * The listener, step id and freedom are set on the instance before it is added; a null
         * isFreedom counts as false.
         */
        fun show(
            fragmentManager: FragmentManager,
            currentStepId: Int,
            containerViewId: Int,
            isFreedom: Boolean?,
            selectListener: ((Int, Int) -> Unit)?
        ) {
            fragmentManager.beginTransaction().also {
                // The four animations are enter, exit, pop-enter and pop-exit, so the panel slides
                // in and out the same way.
                it.setCustomAnimations(
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in,
                    R.anim.fragment_bottom_out
                )
                val fragment = DiscussRoomV2KeyWordSelectStepFragment()
                fragment.selectListener = selectListener
                fragment.setCurrentStepId2(currentStepId)
                fragment.freedom = isFreedom ?: false
                // This tag must match the lookup in dismiss, or dismiss will not find the panel.
                it.add(containerViewId, fragment, "DiscussRoomV2KeyWordSelectStepFragment")
                // Commits even after the host has saved its state, at the cost of the transaction
                // possibly being lost on restore.
                it.commitAllowingStateLoss()
            }
        }

        fun dismiss(fragmentManager: FragmentManager) {
            fragmentManager
                .findFragmentByTag("DiscussRoomV2KeyWordSelectStepFragment")
                .also {
                    fragmentManager.beginTransaction().also { ft ->
                        ft.setCustomAnimations(
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in,
                            R.anim.fragment_bottom_out
                        )
                        // When no fragment has the tag, or it is not added, an empty transaction
                        // is still committed.
                        if (it?.isAdded == true) {
                            ft.remove(it)
                        }
                        ft.commitAllowingStateLoss()
                    }
                }
        }

    }

    /**
     * Receives the position in the list and the chosen step's step_id.
     */
    private var selectListener: ((Int, Int) -> Unit)? = null

    override fun onBackPressedByUser() {
        dismiss(this.parentFragmentManager)
    }


    /**
     * When true the list is limited to 30% of the height instead of 60%.
     */
    private var freedom:Boolean = false


    private var mViewBinding: DiscussRoomV2FragmentKeywordSelectStepBinding? = null

    override fun bindListener() {
        super.bindListener()
        // Taps outside the list reach the root and close the panel.
        mViewBinding?.root?.setOnClickListener {
            onBackPressedByUser()
        }
        mViewBinding?.ivClose?.setOnClickListener {
            onBackPressedByUser()
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return mViewBinding?.recycleView
    }

    override fun onStepSelected(index: Int, discussStep: DiscussStep) {
        // The listener is called before the dismiss, while this fragment is still added.
        selectListener?.invoke(index, discussStep.step_id)
        onBackPressedByUser()
    }

    override fun isFullTitleMode(): Boolean {
        return false
    }

    override fun initView(view: View?) {
        super.initView(view)
        // If the list is not inside a ConstraintLayout, the cast gives null and the height share
        // stays unchanged.
        val params = (mViewBinding ?.recycleView?.layoutParams as? ConstraintLayout.LayoutParams)
        params?.matchConstraintPercentHeight = if(freedom) 0.3f else  0.6f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once they are destroyed, so the null-checked accessors return null
        // afterwards.
        mViewBinding = null
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself; a null
        // inflater throws here.
        mViewBinding = DiscussRoomV2FragmentKeywordSelectStepBinding.inflate(inflater!!, getContainer(), false)
        return mViewBinding!!.root
    }

}
