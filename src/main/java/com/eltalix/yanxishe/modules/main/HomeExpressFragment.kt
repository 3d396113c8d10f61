/*
 * Hosts a list fragment in a container, pads its root below the status bar using heights from a
 * view model shared with the activity, and passes edit button clicks to the list. The binding
 * exists from onInflaterRootView until onDestroy, and every member that reads requireBinding
 * throws outside that span.
 */
package com.eltalix.yanxishe.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.FragmentExpressBinding
import com.eltalix.yanxishe.modules.flow.HomeExpressFlowListFragment
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.launch

class HomeExpressFragment : AbsBaseFragment() {

    private var binding: FragmentExpressBinding? = null
    /**
     * Throws a NullPointerException while binding is null.
     */
    private val requireBinding get() = binding!!

    private var flowFragment: HomeExpressFlowListFragment? = null

    private val viewModel: SystemBarsViewModel by activityViewModels()

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExpressBinding.inflate(layoutInflater!!, viewGroup, false)
        return requireBinding.root
    }

    override fun initView(view: View?) {

        //1.加载内容
        val fragment = HomeExpressFlowListFragment()
        // Replace swaps out whatever fragment already sits in fl_container, so running initView
        // again does not stack a second list.
        mFragmentManager
            .beginTransaction()
            .replace(
                R.id.fl_container,
                fragment,
                TAG
            )
            .commitAllowingStateLoss()
        flowFragment = fragment

        /**
         * viewModel 辅助修改 WindowInsets
         */
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle ends; each emission resets only the top
            // padding, e.g. a height of 72 gives padding (0, 72, 0, 0).
            viewModel.systemBarsStatusFlow.collect { systemBarsStatus: SystemBarsStatus ->

                requireBinding.root.setPadding(
                    0, systemBarsStatus.statusBarsHeight, 0, 0
                )
            }
        }
    }

    override fun initData() {

    }

    override fun bindListener() {

        requireBinding.editButton.setOnClickListener {

            // Does nothing if no list fragment has been created yet.
            flowFragment?.onStartExpress()
        }
    }

    /**
     * 额，好像用不到
     */
    override fun bindData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * 更改顶部导航栏透明度
     */
    fun setHeaderAlpha(alpha: Float) {
        // Caps values above 1 only, so 1.4 becomes 1.0 while negatives pass through unchanged.
        requireBinding.editButton.alpha = alpha.coerceAtMost(1f)
    }

    fun loadUrl(url: String) {

        requireBinding.webView.loadOrignUrl(url)
    }
}
