/*
 * Shows a two-column grid of explore-flow items for one type id and user, fetched page by page
 * from ColearningRepository. The arguments set by newInstance are read lazily. initData and
 * pull-to-refresh both request page 0, while the adapter's load-more callback requests pageNo + 1.
 * Each response goes through dealNetDataWithEmptyCallback, whose callback stops the refresh
 * spinner, stores the returned page number, clears the list when that page is 0 and appends the
 * items.
 */
package com.eltalix.yanxishe.modules.main.colearning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.widget.SmartRefreshLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.widget.ExploreFlowItemView
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import api.ColearningRepository
import util.DensityHelper

class ExploreFlowListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object FragmentFactory {
        /**
         * Stores both values under the keys that the lazy properties read back, so a null argument
         * simply comes back as null.
         */
        fun newInstance(exploreFlowTypeId: String?, userId: String?): ExploreFlowListFragment {
            val fragment = ExploreFlowListFragment()
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_EXPLORE_FLOW_TYPE_ID", exploreFlowTypeId)
            bundle.putString("BUNDLE_KEY_EXPLORE_FLOW_USER_ID", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val exploreFlowTypeId: String? by lazy {
        arguments?.getString("BUNDLE_KEY_EXPLORE_FLOW_TYPE_ID")
    }

    private val destUserId: String? by lazy {
        arguments?.getString("BUNDLE_KEY_EXPLORE_FLOW_USER_ID")
    }

    private lateinit var recyclerView: RecyclerView

    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Index of the last page loaded. Load-more asks for pageNo + 1, so once page 0 has loaded the
     * next request is for page 1.
     */
    protected var pageNo = 0

    private val exploreFlowAdapter = object : BaseQuickAdapter<HomeStudyNetData.ExploreFlowItem, BaseViewHolder>
        (R.layout.colearning_explore_item) {
        override fun convert(helper: BaseViewHolder, item: HomeStudyNetData.ExploreFlowItem?) {
            item?.let {helper.getView<ExploreFlowItemView>(R.id.cv_explore_item).setData(it)}
        }
    }

    protected val api: ColearningRepository by lazy {
        ServiceLocator.getInstance().getService(ColearningRepository::class.java)
    }

    private fun loadDiscussFlowListData(pageNo: Int) {
        lifecycleScope.launch {
            val httpResult = apiCall(pageNo) {
                // A missing or non-numeric type id such as "abc" falls back to 0 before it is
                // sent.
                api.getExploreFlowList(destUserId, exploreFlowTypeId?.toIntOrNull() ?: 0, pageNo = pageNo)
            }
            // refreshLayout is lateinit and assigned in initView, so this callback relies on
            // initView having run before any response arrives.
            exploreFlowAdapter.dealNetDataWithEmptyCallback(mContext, httpResult) { isSuccess, nextPageNo, data ->
                refreshLayout.isRefreshing = false
                if (isSuccess) {
                    // Takes the page number reported by the callback rather than the requested
                    // one, so the helper decides which page counts as loaded.
                    this@ExploreFlowListFragment.pageNo = nextPageNo
                    // A page-0 result replaces the list instead of adding to it, so a refresh
                    // drops the items already shown.
                    if (this@ExploreFlowListFragment.pageNo == 0) {
                        exploreFlowAdapter.data.clear()
                    }
                    data?.forEach {
                        exploreFlowAdapter.data.add(it)
                    }
                } else if (nextPageNo == 0) {
                    this@ExploreFlowListFragment.pageNo = 0
                }
            }
        }
    }

    override fun bindListener() {
        exploreFlowAdapter.setOnLoadMoreListener(this)
    }

    override fun bindData() {
    }

    override fun initData() {
        loadDiscussFlowListData(0)
    }

    override fun initView(view: View) {
        view.let {
            recyclerView = it.findViewById(R.id.rv_explore_flow_list)
            val gridLayoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.layoutManager = gridLayoutManager

            // Two columns with 12dp of spacing between items and none along the outer edges.
            val gridSpacingItemDecoration = GridSpacingItemDecoration(2,
                    DensityHelper.getInstance().dp2px(12F), false)
            gridSpacingItemDecoration.setIncludeEdge(false)
            recyclerView.addItemDecoration(gridSpacingItemDecoration)

            recyclerView.adapter = exploreFlowAdapter

            refreshLayout = it.findViewById(R.id.refresh_layout)
            refreshLayout.setOnRefreshListener { loadDiscussFlowListData(0) }
        }
    }

    override fun onLoadMoreRequested() {
        loadDiscussFlowListData(pageNo + 1)
    }

    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.fragment_explore_flow_list, container, false)
    }
}
