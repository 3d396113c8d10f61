/*
 * Shows a manager panel over a live discussion screen, with a ViewPager of tab fragments and a
 * custom tab strip. The companion functions add or remove the panel by tag in a shared container.
 * initData builds the page list from the logged-in user's role. A user-status flow then rebuilds
 * the tabs whenever the pending mic-link request count changes, and TabViewProvider reads that
 * count to show a badge and set tab spacing. The background image follows an activity-scoped
 * bitmap, and back presses remove the panel while its view exists.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerTabsBinding
import com.eltalix.yanxishe.modules.course.replay.widget.AlignedImageView
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.DiscussGroupManagerTabFragment
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LiveBgViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import com.ogaclejapan.smarttablayout.SmartTabLayout
import kotlinx.coroutines.launch
import util.CollectionUtils
import util.DensityHelper

@StabilityInferred(parameters = 0)
class TrtcDiscussManagerTabsFragment : BaseTrtcDiscussManager() {
    companion object {
        const val TAG = "TrtcDiscussManagerTabsFragment"

        /**
         * Replaces whatever sits in layout_fragment_container with a new instance tagged TAG and
         * passes courseId as "course_id". commitAllowingStateLoss lets this run after state is
         * saved, but the transaction is then lost if the activity is restored.
         */
        fun showManagerFragment(fragmentManager: FragmentManager, courseId: String?) {
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
            )
            val fragment = TrtcDiscussManagerTabsFragment()
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            fragment.arguments = bundle
            transaction.replace(R.id.layout_fragment_container, fragment, TAG)
            transaction.commitAllowingStateLoss()
        }

        /**
         * Finds the panel by TAG. If it is missing or not added, an empty transaction commits, so
         * calling this twice does no harm.
         */
        fun removeManagerFragment(fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out
            )
            if (fragment != null && fragment.isAdded) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Set only between onInflaterRootView and onDestroyView. Every use goes through ?., so
     * callbacks that arrive after the view is destroyed do nothing.
     */
    var viewBinding: LivediscussFragmentDiscussManagerTabsBinding? = null

    private var mTrtcDiscussManagerFragment: TrtcDiscussManagerFragment? = null

    private val mFragments = ArrayList<AbsBaseFragment>()

    private var mPagerAdapter: BaseFragmentViewPagerAdapter? = null

    private val liveBgViewModel by activityViewModels<LiveBgViewModel>()

    /**
     * Holds the last seen applyConnMikeNum. TabViewProvider uses it for the badge and margins, and
     * updateConnMikeTabs compares against it so tabs are not rebuilt when the count is unchanged.
     */
    private var mApplyConnMikeListSize = 0

    override fun onInflaterRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = LivediscussFragmentDiscussManagerTabsBinding.inflate(inflater!!, container, false)
        return viewBinding!!.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Clearing first keeps the list from growing if initData runs again on the same instance.
        mFragments.clear()
        mTrtcDiscussManagerFragment = TrtcDiscussManagerFragment().apply {
            setTitle("直播管理")
            val bundle = Bundle()
            bundle.putString("course_id", mCourseId)
            arguments = bundle
        }
        mFragments.add(mTrtcDiscussManagerFragment!!)

        // Only hosts or guests get the mic-link and group-discussion tabs, at indices 1 and 2.
        // Everyone else sees only the management page at index 0.
        val isHostOrGuestIdentity = loginUserDiscussLiveViewModel.isHostIdentity2() ||
                loginUserDiscussLiveViewModel.isGuestIdentity2()

        if (isHostOrGuestIdentity) {
            mFragments.add(TrtcDiscussLianMaiTabFragment().apply {
                setTitle("连麦管理")
                val bundle = Bundle()
                bundle.putString("course_id", mCourseId)
                arguments = bundle
            })

            mFragments.add(DiscussGroupManagerTabFragment().apply {
                setTitle("分组讨论")
                val bundle = Bundle()
                bundle.putString("course_id", mCourseId)
                arguments = bundle
            })
        }

        mPagerAdapter = BaseFragmentViewPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            , mFragments)
        viewBinding?.viewPager?.adapter = mPagerAdapter
        // The limit equals the page count, so all one to three fragments stay created while the
        // panel is open.
        viewBinding?.viewPager?.offscreenPageLimit = mFragments.size
        // The provider must be set before setViewPager, because attaching the pager is what
        // creates the tab views.
        viewBinding?.tabs?.setCustomTabView(TabViewProvider(mContext))
        viewBinding?.tabs?.setViewPager(viewBinding?.viewPager)

        // Collection suspends while the fragment is not resumed, so status changes made during a
        // pause are handled after resume.
        lifecycleScope.launchWhenResumed {
            loginUserDiscussLiveViewModel?.userStatusFlow?.collect {
                updateConnMikeTabs(it)
            }
        }
    }
    /**
     * Re-attaching the pager makes SmartTabLayout recreate every tab view through TabViewProvider,
     * which reads the new count. For example, when the count goes from 0 to 3, the mic-link tab
     * gains a "3" badge and the tab after it moves from a 24dp to a 10dp start margin.
     */
    fun updateConnMikeTabs(userStatus: LoginUserDiscussLiveStatus) {
        //更新连麦列表数据
        if (mApplyConnMikeListSize != userStatus.applyConnMikeNum) {
            mApplyConnMikeListSize = userStatus.applyConnMikeNum
            viewBinding?.tabs?.setViewPager(viewBinding?.viewPager)
        }
    }

    override fun bindListener() {
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    /**
     * Lazy, so bindListener registers the same callback instance that onDestroyView later removes.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Removes the panel by its tag through the parent manager, using the same path as
                // the companion helper.
                removeManagerFragment(parentFragmentManager)
            }
        }
    }

    override fun initView(v: View?) {
        super.initView(v)
        viewBinding?.ivClose?.setOnClickListener {
            closeManagerPage()
        }
        // Swallow clicks so they don't reach the views underneath
        viewBinding?.root?.setOnClickListener { }
        viewBinding?.backgroundImage?.setAlignType(AlignedImageView.AlignType.BOTTOM)
        // Tied to the fragment lifecycle rather than the view's, and null bitmaps are skipped so
        // the current image stays.
        lifecycleScope.launch {
            liveBgViewModel.bgBitmap.collect {
                if (it != null) {
                    viewBinding?.backgroundImage?.setImageBitmap(it)
                }
            }
        }
    }

    override fun bindData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        backPressedCallback.remove()
    }

    fun onUserAudioMuteStatus(open: Boolean) {
        mTrtcDiscussManagerFragment?.onUserAudioMuteStatus(open)
    }

    /**
     * The bounds check returns false for -1 (passed when the first tab asks about position - 1) or
     * for an index past the end, instead of throwing.
     */
    fun isLianMaiTabFragment(position: Int): Boolean {
        return CollectionUtils.isIndexValid(mFragments, position) && mFragments[position] is TrtcDiscussLianMaiTabFragment
    }

    inner class TabViewProvider (private val mContext: Context) : SmartTabLayout.TabProvider {
        override fun createTabView(container: ViewGroup, position: Int, adapter: PagerAdapter): View {
            val tabView = LayoutInflater.from(mContext).inflate(R.layout.live_discuss_manager_tab_item_view, null)
            val titleView: TextView = tabView.findViewById(R.id.custom_text)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, DensityHelper.getInstance().dp2px(32)
            )
            // The first tab gets 16dp, and any tab right after a badged mic-link tab gets 10dp;
            // all others get 24dp. A host with 2 pending requests gets margins of 16, 24 and 10dp.
            layoutParams.marginStart = if (position == 0) DensityHelper.getInstance().dp2px(16) else
                if (isLianMaiTabFragment(position - 1) && mApplyConnMikeListSize != 0) {
                    DensityHelper.getInstance().dp2px(10)
                } else {
                    DensityHelper.getInstance().dp2px(24f)
                }

            tabView.layoutParams = layoutParams

            titleView.text = adapter.getPageTitle(position)
            val tvRedNum: TextView = tabView.findViewById(R.id.tv_new_num)
            //需要显示红点，就设置红点数据
            if (isLianMaiTabFragment(position) && mApplyConnMikeListSize != 0) {
                tvRedNum.setText(mApplyConnMikeListSize.toString())
                tvRedNum.visibility = View.VISIBLE
            } else {
                tvRedNum.visibility = View.GONE
            }

            return tabView
        }

    }
}
