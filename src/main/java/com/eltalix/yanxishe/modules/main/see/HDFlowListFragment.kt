/*
 * Shows a paged vertical list of flow items loaded from SeeApi, filtered by the topic, sort type,
 * find type and optional search word taken from the fragment arguments. initData reads the
 * arguments and loads page 0. onLoadMoreRequested appends later pages and skips items whose flowId
 * is already shown. FlowUpdateEvent messages from RxBus reload the list, patch one item or remove
 * one item. loadingFlow reports whether the first page request has finished. swRefresh and
 * flowRecyclerView are lateinit, so initView must run before initData, bindListener or any event
 * handler touches them.
 */
package com.eltalix.yanxishe.modules.main.see

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseFragment
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter
import com.eltalix.template.widget.XSwipeRefreshLayout
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.flow.baseevent.FlowUpdateEvent
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo
import com.eltalix.yanxishe.modules.main.see.view.HDTopicDetailView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.see.SeeApi
import app.event.EventReceiver
import app.event.RxBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import router.Router
import util.DensityHelper
import util.ResourceUtils

class HDFlowListFragment : AbsBaseFragment(), BaseQuickAdapter.RequestLoadMoreListener {
    companion object

    /**
     * Stays null when the arguments carry no "topic_id"; it is then sent to the API as null and
     * picks the empty view with no edit button.
     */
    var topicId: Int? = null
        private set
    /**
     * The default of 1 is replaced in initData by getInt("sort_type"), which gives 0 when the key
     * is absent.
     */
    var sortType = 1
        private set
    var upsertPageUrl: String? = null
        private set
    private var findType = 0
    var selectWord: String? = null
        private set
    private var refreshEnabled = false
    private var emptyViewShown = false

    private val seeApi: SeeApi by lazy {
        ServiceLocator.getInstance().create(SeeApi::class.java)
    }
    private lateinit var swRefresh: XSwipeRefreshLayout
    private lateinit var flowRecyclerView: RecyclerView
    /**
     * Zero-based page index: the first fetch sends 0, each load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private var pageNo: Int = 0
    /**
     * Null until the first fetch starts, false while that request is running, then true once it
     * returns, whether or not it succeeded.
     */
    private val loadingState = MutableStateFlow<Boolean?>(null)
    val loadingFlow = loadingState.asStateFlow()

    /**
     * Builds the empty view only once per fragment, so a later call with a different URL keeps the
     * first click target.
     */
    private fun addEmptyView(editPageUrl: String?) {
        if (emptyViewShown) return
        val emptyView = View.inflate(context, R.layout.view_empty, null)
        val emptyClick = emptyView.findViewById<TextView>(R.id.tv_edit).apply {
            setOnClickListener {
                // With a null URL the edit text still takes clicks but does nothing.
                editPageUrl?.also {
                    Router.getInstance().build(Uri.parse(it)).navigation(mContext)
                }
            }
        }
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)
        topicId?.also {
            emptyClick.visibility = View.VISIBLE
            ivEmpty.setImageResource(R.drawable.svg_ic_flow_edit_bg_empty)
        } ?: let {
            emptyClick.visibility = View.GONE
            ivEmpty.setImageResource(R.mipmap.flow_bg_empty)
        }
        flowAdapter.emptyView = emptyView
        this.emptyViewShown = true
    }

    /**
     * Resets paging and replaces the whole list; launchWhenResumed holds the request until the
     * fragment is resumed. On failure the current items stay, but the refresh spinner stops and
     * loadingState still becomes true.
     */
    private fun fetchFlowListBySortType() {
        pageNo = 0
        lifecycleScope.launchWhenResumed {
            loadingState.emit(false)
            val result = apiCall { seeApi.getFlowList(sortType, pageNo, topicId, find_type = findType, keyWord = selectWord) }
            swRefresh.isRefreshing = false
            loadingState.emit(true)
            if (result is ResultState.Success) {
                val flowListData = result.data?.flow_detail_list
                // A null or empty first page clears the adapter so that the empty view is shown.
                if (flowListData.isNullOrEmpty()) {
                    addEmptyView(upsertPageUrl)
                    flowAdapter.setNewData(null)
                } else {
                    // 搜索select_word设置
                    flowListData.forEach {
                        it.selectWord = selectWord
                    }
                    flowAdapter.setNewData(result.data?.flow_detail_list)
                }
            }
        }
    }

    /**
     * Unlike the first-page fetch, this is launched without waiting for the resumed state.
     */
    private fun loadMoreFlow() {
        pageNo++
        lifecycleScope.launch {
            val result = apiCall { seeApi.getFlowList(sortType, pageNo, topicId, find_type = findType, keyWord = selectWord) }
            if (result is ResultState.Success) {
                val flowListData = result.data?.list?.toMutableList()
                if (flowListData.isNullOrEmpty()) {
                    // An empty or null page ends paging instead of showing an error.
                    flowAdapter.endLoadMore(!flowAdapter.showsLoadMoreEnd())
                } else {
                    flowAdapter.loadMoreComplete()
                    try {
                        // Drop items that are already in the adapter
                        val realData = mutableListOf<FlowDetail>()
                        flowListData.forEach { data ->
                            if (flowAdapter.data?.any { data.flowId.equals(it.flowId) } == true) {
                                realData.add(data)
                            }
                        }
                        flowListData.removeAll(realData)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    flowAdapter.addData(flowListData)
                }
            } else if (result is ResultState.Failure) {
                // Rolls the index back so the retry asks for the same page again.
                pageNo--
                flowAdapter.loadMoreFail()
            }
        }
    }

    /**
     * Any change of the search word reloads from page 0; pull-to-refresh passes the current word,
     * so it repeats the same query.
     */
    fun setSelectWord(selectWord: String? = null) {
        this.selectWord = selectWord
        fetchFlowListBySortType()
    }

    /**
     * 更新数据
     */
    private fun updateItem2(flowDetail: FlowDetail, updateInfo: FlowUpdateInfo) {
        Log.d(TAG, "updateItem() called with: flowDetail = $flowDetail, updateInfo = $updateInfo")
        val dataList = flowAdapter.data
        // Gives -1 when no item matches and null when the adapter data is null; items with a null
        // flowId never match.
        val flowIndex = dataList?.indexOfFirst { flowDetail.flowId == it.flowId && it.flowId != null }
        // Type 1 reloads the whole list, type 2 merges the event's copy into the shown item, type
        // 3 removes the item; any other type is ignored.
        when (updateInfo.type) {
            1 -> {
                fetchFlowListBySortType()
            }
            2 -> {
                flowIndex?.let {
                    if (it >= 0) {
                        // Only non-null fields of the event's copy overwrite the shown item, so a
                        // partial update keeps the other values. The flags are converted with
                        // toInt before they are stored.
                        dataList[it]?.let { currentData ->
                            flowDetail.topicInfo?.also { topicInfo -> currentData.topicInfo = topicInfo }
                            flowDetail.isOpen?.also { isOpen -> currentData.isOpen = isOpen.toInt() }
                            flowDetail.isInteract?.also { isInteract -> currentData.isInteract = isInteract.toInt() }
                            flowDetail.isThumb?.also { isThumb -> currentData.isThumb = isThumb.toInt() }
                            flowDetail.thumbNum?.also { thumbNum -> currentData.thumbNum = thumbNum }
                            flowDetail.commentNum?.also { commentNum -> currentData.commentNum = commentNum }
                            flowDetail.commentPageUrl?.also { commentPageUrl -> currentData.commentPageUrl = commentPageUrl }
                            flowDetail.publishTime?.also { publishTime -> currentData.publishTime = publishTime }
                            flowDetail.editPageUrl?.also { editPageUrl -> currentData.editPageUrl = editPageUrl }
                            flowDetail.pageUrl?.also { pageUrl -> currentData.pageUrl = pageUrl }
                            flowDetail.flowId?.also { flowId -> currentData.flowId = flowId }
                            flowDetail.items?.also { items -> currentData.items = items }
                            flowAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            3 -> {
                flowIndex?.let {
                    if (it >= 0) {
                        flowAdapter.remove(it)
                    }
                }
            }
        }
    }

    override fun bindData() {
    }

    override fun bindListener() {
        flowAdapter.setOnLoadMoreListener(this)
        // Events without updateInfo or flow, or that arrive while the fragment is detached, are
        // dropped. Otherwise the update is posted to the RecyclerView, so it runs on the main
        // thread after the current frame.
        RxBus.getInstance().eventsOf(FlowUpdateEvent::class.java).subscribe(object : EventReceiver<FlowUpdateEvent>() {
            override fun onEvent(event: FlowUpdateEvent?) {
                Log.d(TAG, "onReceive() called with: event = $event")
                val updateInfo = event?.updateInfo ?: return
                val flowDetail = updateInfo.flow ?: return
                if (isDetached) return
                flowRecyclerView.post { updateItem2(flowDetail, updateInfo) }
            }
        }.bindToFragment(this))
        swRefresh.setOnRefreshListener {
            setSelectWord(selectWord)
        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flow_list, parent, false)
    }

    override fun initData() {
        arguments?.also {
            // Checking the key first keeps topicId null instead of letting getInt fill in 0.
            if (it.containsKey("topic_id")) {
                topicId = it.getInt("topic_id")
            }
            sortType = it.getInt("sort_type")
            upsertPageUrl = it.getString("upsert_page_url")
            findType = it.getInt("find_type", 0)
            refreshEnabled = it.getBoolean("refresh_enabled", false)
        }
        swRefresh.isEnabled = refreshEnabled
        swRefresh.isNestedScrollingEnabled = refreshEnabled
        // Shows the spinner at once; fetchFlowListBySortType turns it off when the response
        // arrives.
        if (refreshEnabled) {
            swRefresh.isRefreshing = true
        }
        fetchFlowListBySortType()
    }

    override fun initView(view: View) {
        flowRecyclerView = view.findViewById<RecyclerView>(R.id.rv_flows).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .margin(DensityHelper.getInstance().dp2px(20f))
                    .size(DensityHelper.getInstance().dp2px(1f))
                    .color(ResourceUtils.getColor(R.color.LIGHT_Black_05))
                    .build()
            )
            adapter = flowAdapter
        }
        swRefresh = view.findViewById(R.id.sw_refresh)
    }

    override fun onLoadMoreRequested() {
        loadMoreFlow()
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView attaches it and
     * when bindListener registers the load-more listener.
     */
    private val flowAdapter =
        object : XBaseQuickAdapter<FlowDetail, BaseViewHolder>(R.layout.item_topic_detail) {
            override fun convert(helper: BaseViewHolder, flowDetail: FlowDetail?) {
                // All item binding is left to HDTopicDetailView, which receives the possibly null
                // FlowDetail.
                helper.getView<HDTopicDetailView>(R.id.cv_topic_detail).setData(flowDetail)
            }
        }
}
