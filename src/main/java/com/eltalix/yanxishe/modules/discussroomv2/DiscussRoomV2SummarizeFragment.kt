/*
 * Shows a bottom-sliding panel for one discussion room that holds two tabbed child pages: the
 * summary wall and the user's own summaries. `show` creates the fragment with its room id and
 * freedom flag, places it in `pop_framelayout` under a fixed tag, and `dismiss` removes it again
 * by that same tag. `initFragment` builds the pages, chooses which "my summaries" page to use from
 * the flag, and wires the pager to the tab layout. Back presses and taps on the top background
 * both go to `dismiss`. The top background's height follows the status-bar height from an
 * activity-scoped view model.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.FragmentDiscussRoomV2SummarizeBinding
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import com.eltalix.yanxishe.widget.tabprovider.CommonTabProvider
import kotlinx.coroutines.launch
import util.DensityHelper
import util.ResourceUtils

/***
 * 讨论室，收敛墙页面
 * */
class DiscussRoomV2SummarizeFragment : AbsBaseFragment() {

    private lateinit var viewBinding: FragmentDiscussRoomV2SummarizeBinding

    private lateinit var pagerAdapter: BaseFragmentViewPagerAdapter

    /**
     * Page order is tab order: index 0 is the wall page and index 1 is the "my summaries" page.
     * The adapter receives this same list.
     */
    private val fragments = mutableListOf<AbsBaseFragment>()

    private val systemBarsViewModel by activityViewModels<SystemBarsViewModel>()

    /**
     * Falls back to an empty string when the arguments or the key are absent.
     */
    private val discussRoomId: String by lazy {
        arguments?.getString("arg_discuss_room_id").orEmpty()
    }

    private val isDiscussFreedom: Boolean by lazy {
        arguments?.getBoolean("arg_is_discuss_freedom") ?: false
    }

    /**
     * The callback is lazy so that the same instance is added in `bindListener` and removed in
     * `onDestroyView`. It is created enabled, so it takes every back press until it is removed.
     */
    private val backPressedCallback by lazy {
        object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                dismiss(parentFragmentManager)
            }
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentDiscussRoomV2SummarizeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun bindData() = Unit

    override fun bindListener() {
        // The callback is registered without a lifecycle owner, so only the `remove()` in
        // `onDestroyView` detaches it.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
        viewBinding.vTopBg.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun initData() {
        initFragment()
    }

    override fun initView(view: View?) {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. For
        // example, a 72px status bar on a density-3 screen gives 72 + 171 = 243px.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect {
                viewBinding.vTopBg?.layoutParams?.height = it.statusBarsHeight + DensityHelper.getInstance().dp2px(57)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    private fun onCloseClick(view: View) {
        dismiss(parentFragmentManager)
    }

    private fun initFragment() {
        fragments.add(DiscussRoomV2SummarizeWallFragment.newInstance(discussRoomId, isDiscussFreedom).also {
            it.setTitle("收敛墙")
        })

        // The freedom flag picks which of the two "my summaries" fragment classes becomes the
        // second tab.
        if (isDiscussFreedom) {
            fragments.add(DiscussRoomV2WallMySumFragment2.newInstance(discussRoomId).also {
                it.setTitle("我的收敛")
            })
        } else {
            fragments.add(DiscussRoomV2WallMySumFragment.newInstance(discussRoomId).also {
                it.setTitle("我的收敛")
            })
        }
        pagerAdapter = BaseFragmentViewPagerAdapter(childFragmentManager, 1, fragments)
        viewBinding.vpSummarize.adapter = pagerAdapter

        // The provider sets two text sizes and two colours once in its `init` block. It also
        // widens each tab with 60dp of padding.
        val iCustomTabView = object : CommonTabProvider(mContext, viewBinding.vpSummarize, viewBinding.tabLayout) {

            init {
                setTextSize(16f, 14f)

                setTextColor(
                    ResourceUtils.getColor(R.color.LIGHT_White_01),
                    ResourceUtils.getColor(R.color.LIGHT_White_02)
                )
            }

            override fun getTabPadding(): Int {
                return DensityHelper.getInstance().dp2px(60)
            }
        }
        // The custom tab view is set before `setViewPager`, so the tabs are built with this
        // provider.
        viewBinding.tabLayout.setCustomTabView(iCustomTabView)
        viewBinding.tabLayout.setViewPager(viewBinding.vpSummarize)
    }

    companion object{

        /**
         * A null `isFreedom` is stored as false, so the fragment always reads a concrete boolean.
         */
        private fun createInstance(discussRoomId: String, isFreedom: Boolean?): DiscussRoomV2SummarizeFragment {
            return DiscussRoomV2SummarizeFragment().also {
                val bundle = Bundle().apply {
                    putString("arg_discuss_room_id", discussRoomId)
                    putBoolean("arg_is_discuss_freedom", isFreedom ?: false)
                }
                it.arguments = bundle
            }
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // The lookup uses the tag given in `show`. If nothing is found or the fragment is not
            // added, an empty transaction is still committed.
            val targetFragment = fragmentManager.findFragmentByTag("DiscussRoomV2SummarizeFragment")
            val ft = fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
            }
            if (targetFragment != null && targetFragment.isAdded) {
                ft.remove(targetFragment)
            }
            // Committing while allowing state loss lets this run after the host's state is saved,
            // at the cost that the removal may be lost on restore.
            ft.commitAllowingStateLoss()
        }

        fun show(fragmentManager: FragmentManager, discussRoomId: String?, isFreedom: Boolean?): DiscussRoomV2SummarizeFragment{
            // A null room id becomes an empty string.
            val dialogFragment = createInstance(discussRoomId ?: "", isFreedom)

            fragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                    R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
                )
                // `replace` also removes any other fragment currently in `pop_framelayout`.
                replace(R.id.pop_framelayout, dialogFragment, "DiscussRoomV2SummarizeFragment")
            }.commitAllowingStateLoss()

            return dialogFragment
        }
    }
}
