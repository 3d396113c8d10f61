/*
 * Shows a screen with two tabbed pages of paper reviews, pending and reviewed. Its title comes
 * from the routed "page_title" value. Each page is a PaperReviewListFragment that gets its check
 * type through its arguments. setContentView must run before bindListener and initView, because
 * both read the lateinit viewBinding. initView sets up the tab styling and the two fragments,
 * builds an adapter over the shared fragments list, and then links the tab strip to the pager.
 */
package com.eltalix.yanxishe.modules.paper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.PaperActivityReviewListBinding
import com.eltalix.yanxishe.widget.tabprovider.CommonTabProvider
import kotlin.jvm.JvmField
import util.CollectionUtils
import util.ResourceUtils

@Route(path = PaperReviewListActivity.ROUTER_PATH)
class PaperReviewListActivity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/paper/reviewlist"

        /**
         * Closes the screen; the clicked view is not used.
         */
        private fun onCloseClicked(activity: PaperReviewListActivity, view: View) {
            activity.finish()
        }
    }

    /**
     * Filled from the "page_title" extra by the ARouter injector, and stays null when that extra
     * is absent.
     */
    @Autowired(name = "page_title")
    @JvmField
    var mPageTitle: String? = null

    /**
     * Page order here is the tab order: index 0 is pending and index 1 is reviewed. The adapter
     * below reads this same list.
     */
    private val fragments = ArrayList<AbsBaseFragment>()
    private lateinit var viewBinding: PaperActivityReviewListBinding
    private var tabProvider: CommonTabProvider? = null
    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null

    override fun setContentView() {
        viewBinding = PaperActivityReviewListBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }

    override fun bindListener() {
        viewBinding.imbBack.setOnClickListener { view ->
            onCloseClicked(this, view)
        }
    }

    override fun initView() {
        // Falls back to a fixed title when no page_title was routed in.
        viewBinding.tvTitle.text = mPageTitle ?: "评审 Light实验室"
        tabProvider = CommonTabProvider(mContext, viewBinding.viewpager, viewBinding.tabs).apply {
            // Both tab states get the same text size, so only the two colors set below tell them
            // apart.
            setTextSize(16F, 16F)
            setTextColor(
                ResourceUtils.getColor(R.color.LIGHT_Black_01),
                ResourceUtils.getColor(R.color.LIGHT_Black_02)
            )
        }
        viewBinding.tabs.setCustomTabView(tabProvider)
        val waitReview = PaperReviewListFragment().apply {
            title = "待评审"
            arguments = Bundle().also {
                // Check type 1 goes with the pending tab, and the fragment passes it on to its
                // review list request.
                it.putInt(PaperReviewListFragment.PARAMS_CHECK_TYPE, 1)
            }
        }
        val alreadyReview = PaperReviewListFragment().apply {
            title = "已评审"
            arguments = Bundle().also {
                // Check type 2 goes with the reviewed tab.
                it.putInt(PaperReviewListFragment.PARAMS_CHECK_TYPE, 2)
            }
        }
        fragments.add(waitReview)
        fragments.add(alreadyReview)

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen fragments out of the resumed
        // state, so only the visible tab is resumed.
        pagerAdapter = object : BaseFragmentViewPagerAdapter(
            mFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
            fragments
        ) {
            // Ties each page's id to its fragment instance. An index outside the list falls back
            // to the index itself: with two fragments, position 5 gives 5.
            override fun getItemId(position: Int): Long {
                return if (!CollectionUtils.isIndexInRange(fragments, position)) {
                    position.toLong()
                } else {
                    fragments.get(position).hashCode().toLong()
                }
            }

            // A fragment still in the list reports its current index. One that was removed gets
            // POSITION_NONE, so the pager drops that page on the next data change.
            override fun getItemPosition(`object`: Any): Int {
                if (`object` is Fragment) {
                    return if (fragments.contains(`object`)) {
                        fragments.indexOf(`object`)
                    } else {
                        POSITION_NONE
                    }
                }
                return super.getItemPosition(`object`)
            }
        }
        viewBinding.viewpager.adapter = pagerAdapter
        // Runs after the adapter is attached, so the tab strip is linked to a pager that already
        // has its pages.
        viewBinding.tabs.setViewPager(viewBinding.viewpager)
    }
}
