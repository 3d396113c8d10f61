/*
 * Hosts a Compose settings screen in a fragment and tracks the navigation bar height for it.
 * initView collects the system-bar flow from a ViewModel scoped to the activity. Each emission is
 * converted from px to dp and stored in navigationBarHeight, a Compose state. The fragment's root
 * view is a ComposeView that renders TrTcDiscussFlowSettingContent.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.launch
import util.DensityHelper

class TrTcDiscussFlowSettingFragment: AbsBaseFragment() {

    override fun initView(rootView: View?) {

        // The provider is keyed to the host activity, so every fragment of that activity gets the
        // same SystemBarsViewModel; the cast throws if activity is null or not a FragmentActivity.
        val systemBarsViewModel =
            ViewModelProvider(activity as FragmentActivity)[SystemBarsViewModel::class.java]
        // Collection lasts until the view is destroyed; a new view starts its own.
        viewLifecycleOwner.lifecycleScope.launch {
            // Follows the navigation bar height, converted from px to dp
            systemBarsViewModel.systemBarsStatusFlow.collect {
                // Writing a new Dp into the state object causes composables that read it to
                // recompose; a pxToDp result of 24 becomes Dp(24f).
                navigationBarHeight.value =
                    Dp(DensityHelper.getInstance().pxToDp(it.navigationBarsHeight).toFloat())
            }
        }
    }

    override fun initData() {
    }

    /**
     * Holds 0 dp until the flow's first emission; outside code can read it, but only this class
     * can assign it.
     */
    var navigationBarHeight = mutableStateOf(Dp(0f))
        private set

    override fun bindListener() {
    }


    override fun bindData() {
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        // A Compose view is returned as the root instead of an inflated XML layout.
        val composeView = ComposeView(context)
        composeView.setContent {
            TrTcDiscussFlowSettingContent()
        }
        return composeView
    }

}
