/*
 * Builds a home screen from three requests run in parallel (recommended topics, flow sort tabs and
 * a top banner), then fills a banner image, a topic tab list and a tab-bound pager of list pages.
 * Loading starts from initData or from pull-to-refresh, both through fetchSeeHomeData, which hands
 * results to updateTopBanner and updateFlowPager. The refresh spinner is stopped either by the
 * fetch itself when a result fails or is empty, or by a page whose loadingFlow emits true. The app
 * bar's offset is kept in scrollOffset so pull-to-refresh only starts near the expanded state.
 */
package com.eltalix.yanxishe.modules.main

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.BaseFragmentViewPagerAdapter
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.databinding.FragmentHomeSeeBinding
import com.eltalix.yanxishe.modules.main.see.HDFlowListFragment
import com.eltalix.yanxishe.modules.main.see.entity.FlowSortInfo
import com.eltalix.yanxishe.modules.main.see.entity.HDSeeHomeTopInfo
import com.eltalix.yanxishe.tools.HdScaleUtils
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import util.DensityHelper
import kotlin.math.abs
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import router.Router
import app.see.SeeApi

class HomeSeeFragment : AbsBaseFragment() {

    private val systemBarsViewModel: SystemBarsViewModel by activityViewModels()
    private var binding: FragmentHomeSeeBinding? = null
    /**
     * Created lazily, so the service is only looked up on the first fetch.
     */
    private val seeApi by lazy { ServiceLocator.getInstance().create(SeeApi::class.java) }
    /**
     * Last vertical offset reported by the app bar: zero when fully expanded, negative as it
     * collapses.
     */
    private var scrollOffset: Int = 0

    private var pagerAdapter: BaseFragmentViewPagerAdapter? = null
    /**
     * Kept so a later refresh can reach the pages already in the pager instead of rebuilding them.
     */
    private var flowFragments: List<HDFlowListFragment>? = null

    override fun onInflaterRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeSeeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initView(view: View?) {
        // Collected for the view's lifetime; each emission moves the content below the current
        // status bar height.
        viewLifecycleOwner.lifecycleScope.launch {
            systemBarsViewModel.systemBarsStatusFlow.collect {
                binding?.run {
                    contentLayout.setPadding(
                        0,
                        it.statusBarsHeight,
                        0,
                        0
                    )
                }
            }
        }
    }

    override fun initData() {
        // The spinner is shown before the first fetch and stays until a branch in fetchSeeHomeData
        // or a page's loadingFlow stops it.
        binding?.refreshLayout?.setRefreshing(true)
        fetchSeeHomeData()
    }

    private fun fetchSeeHomeData() {
        // The block only runs while the fragment is resumed; it uses the fragment's scope, not the
        // view lifecycle scope used in initView.
        lifecycleScope.launchWhenResumed {
            // All three calls start at once, so the total wait is that of the slowest one; the
            // awaits below only collect the results.
            val topicTabSync = async { apiCall { seeApi.getRecommendTopicList() } }
            val flowSortInfoSync = async { apiCall { seeApi.findFlowSortInfo() } }
            val headerInfoSync = async { apiCall { seeApi.getHomeTopInfo() } }

            val topicTab = topicTabSync.await()
            val flowSortInfo = flowSortInfoSync.await()
            val headerInfo = headerInfoSync.await()


            // Topics and sort info are both required; a failed header alone is ignored and leaves
            // the banner as it was.
            if (topicTab is ResultState.Success && flowSortInfo is ResultState.Success) {
                if (headerInfo is ResultState.Success) {
                    headerInfo.data?.let {
                        updateTopBanner(it)
                    }

                }
                binding?.run {
                    topicTabList.setData(topicTab.data)
                    topicTabList.visibility = View.VISIBLE
                }

                // When the list is non-empty the spinner is not stopped here; that waits for a
                // page's loadingFlow to report true.
                val list = flowSortInfo.data?.flow_sort_info_list
                if (!list.isNullOrEmpty()) {
                    updateFlowPager(list)
                } else {
                    binding?.run {
                        refreshLayout.setRefreshing(false)
                        refreshLayout.hideRefreshView()
                    }
                }
            } else {
                binding?.run {
                    refreshLayout.setRefreshing(false)
                    refreshLayout.hideRefreshView()
                }
            }
        }
    }

    private fun updateFlowPager(flowSortInfoList: List<FlowSortInfo>?) {
        // The pager is built only once; later refreshes keep the first set of tabs, even if the
        // server returns a different list.
        if (pagerAdapter == null) {
            flowFragments = arrayListOf<HDFlowListFragment>().apply {
                flowSortInfoList?.forEach {
                    add(HDFlowListFragment().apply {
                        arguments = Bundle().apply {
                            // Each page receives its sort type through its arguments.
                            putInt("sort_type", it.sort_type)
                        }
                        setTitle(it.sort_name)
                        lifecycleScope.launch {
                            // Any page emitting true stops the shared spinner, so one loaded page
                            // ends the refresh for all.
                            loadingFlow.collect {
                                if (it == true) {
                                    binding?.run {
                                        refreshLayout.setRefreshing(false)
                                        refreshLayout.hideRefreshView()
                                    }
                                }
                            }
                        }
                    })
                }
            }

            pagerAdapter = BaseFragmentViewPagerAdapter(
                childFragmentManager, flowFragments
            )
            binding?.run {
                flowPager.adapter = pagerAdapter
                pagerAdapter?.notifyDataSetChanged()
                tabLayout.setViewPager(flowPager)
            }
        } else {
            flowFragments?.forEach {
                // Sets each page's current selectWord back onto it, which re-applies the same
                // value to every existing page.
                it.setSelectWord(it.selectWord)
            }
        }
    }

    private fun updateTopBanner(headerData: HDSeeHomeTopInfo) {
        val bannerInfo = headerData.topBanner
        val imageUrl = bannerInfo?.imageUrl
        if (!imageUrl.isNullOrBlank()) {
            binding?.run {
                bannerImage.visibility = View.VISIBLE
                // The scale is read from the image URL, with 16/9 passed as the second argument.
                val scale = HdScaleUtils.getHdScale(imageUrl, 16f / 9f)
                bannerImage.layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = DensityHelper.getInstance().dp2px(12)
                    marginStart = DensityHelper.getInstance().dp2px(20f)
                    marginEnd = DensityHelper.getInstance().dp2px(20f)
                    // The ratio is the inverse of the scale, e.g. a scale of 2 gives the string
                    // "W,0.5".
                    dimensionRatio = "W," + 1f / scale
                }
                bannerImage.setImageUrl(imageUrl)
                bannerImage.setOnClickListener { view -> onBannerClicked(headerData, view) }
            }
        } else {
            // No usable image URL hides the banner entirely.
            binding?.bannerImage?.visibility = View.GONE
        }
    }

    private fun onBannerClicked(headerData: HDSeeHomeTopInfo, view: View) {
        // A null or blank page URL makes the click do nothing.
        headerData.topBanner?.pageUrl?.let { url ->
            if (url.isNotBlank()) {
                val uri = Uri.parse(url)
                Router.getInstance().build(uri).navigation(mContext)
            }
        }
    }

    override fun bindListener() {
        binding?.refreshLayout?.setOnRefreshListener {
            fetchSeeHomeData()
        }

        // Pull-to-refresh is blocked while the app bar is scrolled away
        binding?.refreshLayout?.setOnChildScrollUpCallback { parent, child ->
            if (abs(scrollOffset) > 10) {
                // Returning true tells the refresh layout the child can still scroll up, e.g. an
                // offset of -11 blocks the pull gesture while -5 allows it.
                return@setOnChildScrollUpCallback true
            }
            return@setOnChildScrollUpCallback false
        }

        // Feeds scrollOffset, which the scroll-up callback above reads on each pull.
        binding?.appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            scrollOffset = verticalOffset
        })

    }

    override fun bindData() {

    }
}
