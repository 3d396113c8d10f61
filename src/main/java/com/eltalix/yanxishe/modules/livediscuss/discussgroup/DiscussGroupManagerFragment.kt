/*
 * Displays a paged list of group discussion rooms and a summary line with the user count, the room
 * count and, while group discussion is open, a countdown. bindData collects two flows from
 * loginUserDiscussLiveViewModel. The countdown flow only refreshes the summary text. The status
 * flow reloads page 0 after a delay when the open state flips. loadData is the one fetch path:
 * refresh, load-more, resume and status changes all go through it. The page number it records
 * drives the next load-more request. The decoration spaces header rows (view type 1) and draws a
 * divider under each header block.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.base.dealNetDataWithEmptyDefault
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussGroupManagerBinding
import com.eltalix.yanxishe.modules.livediscuss.BaseTrtcDiscussManager
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.adapter.DiscussGroupManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.item.GroupItem
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussRoomCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.DensityHelper
import util.TimeFormatter

class DiscussGroupManagerFragment : BaseTrtcDiscussManager(), BaseQuickAdapter.RequestLoadMoreListener {
    private val groupDiscussStateViewModel by activityViewModels<GroupDiscussStateViewModel>()
    private var _viewBinding: LivediscussFragmentDiscussGroupManagerBinding? = null

    private lateinit var mAdapter: DiscussGroupManagerAdapter

    private var mLoginUserDiscussStatus: LoginUserDiscussLiveStatus? = null

    /**
     * Holds the last seen open state, so the status collector reacts only to transitions and not
     * to every emission.
     */
    var isOpenGroupDiscuss: Boolean = false

    /**
     * Latest countdown value, formatted with TimeFormatter only while group discussion is open.
     */
    private var mCountDownTimer: Long = 0L

    private var mDiscussId: String? = null

    private var mTotalRoomNum: Int = 0

    private var mTotalUserNum: Int = 0

    private var mDiscussMainRoomListener: DiscussRoomCallback? = null

    private val groupItemList: ArrayList<GroupItem> = arrayListOf()

    /**
     * Page number reported back by dealNetDataWithEmptyDefault; onLoadMoreRequested asks for
     * mPageNo + 1.
     */
    private var mPageNo : Int = 0

    override fun bindData() {
        // The two child coroutines make both flows collect concurrently, and both end when
        // lifecycleScope is cancelled.
        lifecycleScope.launch {
            launch {
                loginUserDiscussLiveViewModel.getCountDownFlow().collect {
                    mCountDownTimer = it
                    updateStatsText()
                }
            }

            launch {
                loginUserDiscussLiveViewModel.getUserStatusFlow().collect {
                    mLoginUserDiscussStatus = it
                    if (mLoginUserDiscussStatus != null) {
                        when {
                            // Closed to open: record the new state, wait 3 s, then reload from
                            // page 0. The delay suspends this collector, so later statuses are
                            // handled only after the reload has been started.
                            !isOpenGroupDiscuss && mLoginUserDiscussStatus!!.isOpenGroupDiscuss() -> {
                                isOpenGroupDiscuss = mLoginUserDiscussStatus?.isOpenGroupDiscuss() ?: false
                                delay(3000)
                                loadData(0)
                            }
                            // Open to closed: reload after 5 s, but only if rooms were already
                            // listed. Null statuses are skipped and leave isOpenGroupDiscuss
                            // unchanged.
                            isOpenGroupDiscuss && mLoginUserDiscussStatus!!.isOpenGroupDiscuss().not() -> {
                                isOpenGroupDiscuss = mLoginUserDiscussStatus?.isOpenGroupDiscuss() ?: false
                                if (groupItemList.isNotEmpty()){
                                    delay(5000)
                                    loadData(0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun bindListener() {
        _viewBinding?.refreshLayout?.setOnRefreshListener {
            loadData(0)
        }

        // mAdapter is lateinit, so this must run after initView has built the adapter, or it
        // throws.
        mAdapter.setOnLoadMoreListener(this, _viewBinding?.groupList)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // A click forwards the item's room_id, or "-1" when it is null, together with the current
        // discuss id.
        mAdapter = DiscussGroupManagerAdapter(groupItemList) {
            mDiscussMainRoomListener?.onJoinGroupDiscussRoom(it.room_id ?: "-1", mDiscussId)
        }
        _viewBinding?.groupList?.let { groupList ->
            groupList.layoutManager = LinearLayoutManager(mContext)
            groupList.adapter = mAdapter
            groupList.addItemDecoration(ItemDecoration)
        }
    }

    fun loadData(pageNo: Int) {
        lifecycleScope.launch {
            // The loading view is shown only for a fresh first page, not when appending later
            // pages.
            if (pageNo == 0) {
                showLoading()
            }
            groupDiscussStateViewModel.getDiscussRoomList(pageNo).also {
                hideLoadingProgress()
                _viewBinding?.refreshLayout?.isRefreshing = false
                // Passes the result and the shared groupItemList to dealNetDataWithEmptyDefault,
                // whose callback reports the page to store in mPageNo.
                mAdapter.dealNetDataWithEmptyDefault(mContext, it, groupItemList) { page ->
                    mPageNo = page
                }
                if (it is ResultState.Success) {
                    //讨论间列表
                    if (it.requestCode == 0) {
                        mDiscussId = (it.data as CommunicateRoomListNetData?)?.discuss_id
                        mTotalRoomNum = (it.data as CommunicateRoomListNetData?)?.total_room_num ?: 0
                        mTotalUserNum = (it.data as CommunicateRoomListNetData?)?.total_user_num ?: 0
                        updateStatsText()
                    }
                }
            }
        }
    }

    private fun updateStatsText() {
        // A null status gives the short form. For example, 8 users and 3 rooms show as "8人
        // 3个讨论间".
        if (mLoginUserDiscussStatus?.isOpenGroupDiscuss() == true) {
            _viewBinding?.infoText?.text = "${mTotalUserNum}人  ${mTotalRoomNum}个讨论间  讨论倒计时：${TimeFormatter.format(mCountDownTimer)}"
        } else {
            _viewBinding?.infoText?.text = "${mTotalUserNum}人  ${mTotalRoomNum}个讨论间"
        }
    }

    val ItemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {

        // Twice 26 dp: each header gets half of it above and half below, and the divider sits that
        // same half-spacing below its block.
        private val sectionSpacing = DensityHelper.getInstance().dp2px(26) * 2

        private val dividerPaint: Paint = Paint().apply {
            strokeWidth = DensityHelper.getInstance().dp2px(1).toFloat()
            color = Color.parseColor("#1AFFFFFF")
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val viewType = parent.adapter?.getItemViewType(position)
            when (viewType) {
                1 -> {
                    // A header row gets 26 dp above and 26 dp below it.
                    outRect.top = sectionSpacing / 2
                    outRect.bottom = sectionSpacing / 2
                }
                else -> {
                    // A non-header row at position 0 gets no offsets. A row right after a header
                    // gets no top gap, other rows get 12 dp, and each of these gets 12 dp below.
                    if (position > 0) {
                        val parentViewType = parent.adapter?.getItemViewType(position - 1)
                        outRect.top = if (parentViewType == 1) {
                            DensityHelper.getInstance().dp2px(0f)
                        } else {
                            DensityHelper.getInstance().dp2px(12f)
                        }
                        outRect.bottom = DensityHelper.getInstance().dp2px(12)
                    }
                }
            }
        }

        // Groups visible children into blocks. A type-1 child starts a new rectangle, and type-2
        // children stretch the current rectangle's bottom down to their own. A type-2 child with
        // no header above it on screen starts its own rectangle. Other types are ignored. For
        // example, a header followed by two type-2 rows gives one rectangle from the header top to
        // the second row's bottom.
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)
            val childCount = parent.childCount
            var currentRect: RectF? = null
            val rectList = mutableListOf<RectF>()
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                val pos = parent.adapter?.getItemViewType(position)
                if (pos == 1) {
                    currentRect = RectF(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())
                    rectList.add(currentRect)
                } else {
                    if (pos == 2) {
                        if (currentRect == null) {
                            currentRect = RectF(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())
                            rectList.add(currentRect)
                        } else {
                            currentRect.bottom = child.bottom.toFloat()
                        }
                    }
                }
            }
            rectList.forEach {
                // One line per block, drawn 26 dp below its bottom edge, at the 1 dp stroke width
                // with the colour set on dividerPaint.
                canvas.drawLine(it.left, it.bottom + sectionSpacing / 2, it.right, it.bottom + sectionSpacing / 2, dividerPaint)
            }
        }
    }


    override fun onInflaterRootView(layoutInflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View =
        LivediscussFragmentDiscussGroupManagerBinding
            .inflate(layoutInflater!!, viewGroup, false)
            .also { _viewBinding = it }
            .root

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement DiscussRoomCallback, and item
        // clicks then do nothing.
        mDiscussMainRoomListener = context as? DiscussRoomCallback
    }

    override fun onLoadMoreRequested() {
        loadData(mPageNo + 1)
    }

    override fun onResume() {
        super.onResume()
        // Loads only when the list is empty, so returning to the fragment keeps the rooms already
        // listed.
        if (groupItemList.isEmpty()) {
            loadData(0)
        }
    }
}
