/*
 * Shows a two-column grid of explore-flow items, loaded page by page from ColearningRepository.
 * Pull-to-refresh reloads page 0, and the adapter's load-more callback asks for the next page.
 * Every list request sends the user id, the chosen filter value and mOnlyMe, which the ARouter
 * injector fills from the "only_me" extra. Filter options are fetched once at start into
 * discussFilters. The title bar's right action shows them in a drop-down popup, and picking one
 * stores its filter value, relabels the title bar and reloads from page 0.
 */
package com.eltalix.yanxishe.modules.main.colearning

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.widget.SmartRefreshLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.widget.ExploreFlowItemView
import com.eltalix.yanxishe.widget.CommonTitleBar
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import api.ColearningRepository
import util.DensityHelper
import popup.CommonPopupWindow
import app.account.impl.AccountManager
import net.jalrenix.ServiceLocator

/**
 * 探索流列表页
 */
@Route(path = ExploreFlowListActivity.ROUTER_PATH)
class ExploreFlowListActivity : AbsBaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        const val ROUTER_PATH = "/exploration/all"

        const val PARAM_ONLY_ME = "only_me"
    }

    private lateinit var mCvTitleBar: CommonTitleBar
    private lateinit var recyclerView: RecyclerView
    private lateinit var mRefreshLayout: SmartRefreshLayout
    /**
     * Index of the last page applied to the list. It changes only when a response is accepted, or
     * is reset to 0 when a page-0 request fails.
     */
    protected var pageNo = 0

    /**
     * Grid adapter whose data list is cleared and appended to directly by loadDiscussFlowListData.
     * Null items are skipped when binding.
     */
    private val exploreFlowAdapter = object : BaseQuickAdapter<HomeStudyNetData.ExploreFlowItem, BaseViewHolder>
        (R.layout.colearning_explore_item) {

        override fun convert(helper: BaseViewHolder, item: HomeStudyNetData.ExploreFlowItem?) {
            item?.let {
                helper.getView<ExploreFlowItemView>(R.id.cv_explore_item).setData(item)
            }
        }
    }

    protected val api by lazy {
        ServiceLocator.getInstance().create(ColearningRepository::class.java)
    }

    private var popupWindow: CommonPopupWindow? = null

    /**
     * Filter options for the popup. They are filled at most once, and the popup adapter is given
     * this list when the popup is first built.
     */
    private val discussFilters = ArrayList<HomeStudyNetData.DiscussFilter>()

    /**
     * Filter value sent with every list request. It starts at 0 and is replaced by the filter
     * field of the option tapped in the popup.
     */
    private var selectedFilter = 0

    /**
     * Raised whenever page 0 is requested, so responses for an older list are dropped.
     */
    private var listGeneration = 0

    @Autowired(name = PARAM_ONLY_ME)
    @JvmField
    var mOnlyMe = 0

    /**
     * Requests one page. page 0 means a fresh list (initial load, refresh or filter change), and
     * higher pages come from load-more.
     */
    private fun loadDiscussFlowListData(page: Int) {
        // Only page 0 starts a new generation. Later pages reuse the current one, so they belong
        // to whichever list is showing.
        val generation = if (page == 0) ++listGeneration else listGeneration
        lifecycleScope.launch {
            val result = apiCall(page) {
                api.getExploreFlowList(AccountManager.getInstance().userId, selectedFilter, mOnlyMe, page)
            }
            // If a refresh or filter change raised listGeneration while this call ran, the result
            // is ignored. Example: a load-more starts at generation 1, a refresh then makes it 2,
            // and the older page is dropped.
            if (generation != listGeneration) return@launch
            exploreFlowAdapter.dealNetDataWithEmptyCallback(mContext, result) { ok, newPage, list ->
                mRefreshLayout.isRefreshing = false
                if (ok) {
                    pageNo = newPage
                    // A first page replaces the old items instead of being appended to them.
                    if (pageNo == 0) {
                        exploreFlowAdapter.data.clear()
                    }
                    list?.let {
                        it.forEach { item ->
                            exploreFlowAdapter.data.add(item)
                        }
                    }
                } else {
                    // When a later page fails, pageNo stays unchanged, so the next load-more asks
                    // for the same page again.
                    if (newPage == 0) {
                        pageNo = 0
                    }
                }
            }
        }
    }

    private fun loadFlowListFilter() {
        lifecycleScope.launch {
            val result = apiCall {
                api.getDiscussFilterList()
            }
            if (result is ResultState.Success) {
                val data = result.data
                // Only an empty list is filled, so a repeated success cannot duplicate the
                // options.
                if (discussFilters.isEmpty()) {
                    discussFilters.addAll(data?.filter_list ?: arrayListOf())
                }
            }
        }
    }

    private fun showFilterPopup() {
        // The popup depends on the filter list. If that fetch failed or is still pending, a toast
        // is shown instead.
        if (discussFilters.isEmpty()) {
            ToastUtils.showLong("获取筛选条件失败")
            return
        }
        // The popup and its adapter are built once and reused on later taps.
        if (popupWindow == null) {
            val contentView = layoutInflater.inflate(R.layout.popwindow_explore_flow_select, null)
            popupWindow = CommonPopupWindow.Builder(mContext)
                    .setView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(false)
                    .enableBackgroundDark(false)
                    .create()
            val selectRecyclerView = contentView.findViewById<RecyclerView>(R.id.rv_explore_flow_select)
            selectRecyclerView.layoutManager = LinearLayoutManager(selectRecyclerView.context)
            selectRecyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(selectRecyclerView.context)
                            .colorResId(R.color.LIGHT_Black_04)
                            .margin(DensityHelper.getInstance().dp2px(12f))
                            .size(DensityHelper.getInstance().dp2px(1f))
                            .build()
            )
            val adapter = object : BaseQuickAdapter<HomeStudyNetData.DiscussFilter, BaseViewHolder>
                (R.layout.popwindow_explore_flow_select_item) {
                override fun convert(helper: BaseViewHolder, item: HomeStudyNetData.DiscussFilter?) {
                    item?.let {
                        helper.setText(R.id.tv_explore_flow_select_item, item.name)
                        helper.itemView.setOnClickListener {
                            selectedFilter = item.filter
                            // The "全部" option puts the default "筛选" label back. Any other option
                            // shows its own name.
                            mCvTitleBar.setRightText(if (item.name == "全部") "筛选" else item.name)
                            // The list is reloaded from page 0 with the new selectedFilter, which
                            // also starts a new generation.
                            loadDiscussFlowListData(0)
                            popupWindow?.dismiss()
                        }
                    }
                }

            }
            selectRecyclerView.adapter = adapter
            adapter.setNewData(discussFilters)
        }
        // The popup is placed 149dp in from the right edge. Example: on a 1080px-wide screen where
        // dp2px(149f) gives 447, xOff is 633.
        val xOff = this.resources.displayMetrics.widthPixels - DensityHelper.getInstance().dp2px(149f)
        popupWindow?.showAsDropDown(mCvTitleBar, xOff, 0)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadDiscussFlowListData(0)
        loadFlowListFilter()
    }

    override fun bindListener() {
        exploreFlowAdapter.setOnLoadMoreListener(this)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_explore_flow_list)
    }

    override fun initView() {
        mCvTitleBar = findViewById(R.id.cv_title_bar)
        recyclerView = findViewById(R.id.rv_explore_flow_list)
        mRefreshLayout = findViewById(R.id.refresh_layout)
        // Two columns with 12dp spacing between cells and none at the outer edges.
        recyclerView = findViewById<RecyclerView>(R.id.rv_explore_flow_list).apply {
            layoutManager = GridLayoutManager(context, 2)
            val itemDecorationSpace = GridSpacingItemDecoration(2, DensityHelper.getInstance().dp2px(12f), false)
            itemDecorationSpace.setIncludeEdge(false)
            addItemDecoration(itemDecorationSpace)
            adapter = exploreFlowAdapter
        }
        mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // A pull reloads page 0. The refreshing flag is cleared in the response callback.
            setOnRefreshListener {
                loadDiscussFlowListData(0)
            }
        }
        mCvTitleBar.configure(
                title = "探索流",
                rightText = "筛选",
                leftAction = { onBackPressed() },
                rightAction = { showFilterPopup() }
        )
    }

    /**
     * Asks for the page after the last one accepted, so pageNo must only move forward on success.
     */
    override fun onLoadMoreRequested() {
        loadDiscussFlowListData(pageNo + 1)
    }

}
