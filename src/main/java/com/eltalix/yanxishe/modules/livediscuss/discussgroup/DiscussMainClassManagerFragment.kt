/*
 * Shows the paged list of online members in the large discussion group. A header line gives the
 * online count, and while group discussion is open it also gives a countdown. initView builds the
 * adapter over memberDataList. loadData fetches one page through the activity-scoped view model
 * and merges it into the list, skipping members already in dataSet. Pull-to-refresh and onResume
 * load page 0, and the adapter's load-more callback asks for mPageNo + 1. bindData collects two
 * flows whose latest values, together with the online count, feed refreshOnlineText. mAdapter is
 * lateinit, so initView must assign it before bindListener or loadData touches it.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.debug.Config
import com.eltalix.yanxishe.base.dealNetDataWithEmptyCallback
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussMainClassManagerBinding
import com.eltalix.yanxishe.modules.livediscuss.BaseTrtcDiscussManager
import com.eltalix.yanxishe.modules.livediscuss.debug.DiscussGroupManagerDebugDialog
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.OnlineUserListNetData
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.GroupDiscussStateViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import util.DensityHelper
import util.TimeFormatter
import image.ImageLoader2

/**
 *  大群管理界面
 */
internal class DiscussMainClassManagerFragment : BaseTrtcDiscussManager(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set to null in onDestroyView, so every use goes through ?. and does nothing once the view is
     * gone.
     */
    private var _viewBinding: LivediscussFragmentDiscussMainClassManagerBinding? = null
    /**
     * Scoped to the host activity, so this fragment gets the same instance as other fragments of
     * that activity.
     */
    private val groupDiscussStateViewModel: GroupDiscussStateViewModel by activityViewModels()

    /**
     * 成员列表
     */
    private val memberDataList = ArrayList<OnlineUserListNetData.MemberItem>()
    private lateinit var mAdapter: BaseQuickAdapter<OnlineUserListNetData.MemberItem, BaseViewHolder>
    /**
     * Removes duplicates across pages using MemberItem equality. It is cleared together with
     * memberDataList whenever page 0 succeeds.
     */
    var dataSet: HashSet<OnlineUserListNetData.MemberItem> = HashSet()

    /**
     * 当前页数
     */
    private var mPageNo = 0

    /**
     * 在线人数
     */
    private var mOnlineUserNum = 0

    private var mIsOpenGroupDiscuss = false
    private var mCountDownTimer: Long = 0

    private fun reloadFirstPage() {
        loadData(0)
    }

    /**
     * The countdown is only appended while group discussion is open. For example, with 12 members
     * online and discussion closed, the text is just "共12人".
     */
    private fun refreshOnlineText() {
        val item = _viewBinding?.infoText
        if (mIsOpenGroupDiscuss) {
            item?.text = "共${mOnlineUserNum}人 讨论倒计时：${
                TimeFormatter.format(
                    mCountDownTimer
                )
            }"
        } else {
            item?.text = "共${mOnlineUserNum}人"
        }
    }

    override fun bindData() {
        lifecycleScope.launch {
            // Each flow is collected in its own child coroutine because collect suspends until the
            // flow ends. Two collects in sequence would keep the second one from ever starting.
            launch {
                loginUserDiscussLiveViewModel.getCountDownFlow().collect {
                    mCountDownTimer = it
                    refreshOnlineText()
                }
            }

            launch {
                loginUserDiscussLiveViewModel
                    .getUserStatusFlow()
                    .collect {
                        mIsOpenGroupDiscuss = it.isOpenGroupDiscuss()
                        refreshOnlineText()
                    }
            }
        }
    }

    override fun bindListener() {
        _viewBinding?.apply {
            refreshLayout.setOnRefreshListener {
                reloadFirstPage()
            }
        }

        mAdapter.setOnLoadMoreListener(this, _viewBinding?.recyclerView)
    }

    override fun initView(view: View?) {
        super.initView(view)

        mAdapter = object : BaseQuickAdapter<OnlineUserListNetData.MemberItem, BaseViewHolder>(
            R.layout.live_discuss_item_discuss_main_class_member_manager_item, memberDataList
        ) {
            override fun convert(helper: BaseViewHolder, item: OnlineUserListNetData.MemberItem) {
                // The row number is the 1-based adapter position, so the first row shows "1".
                helper.setText(R.id.tv_number, ((helper.bindingAdapterPosition + 1).toString()))
                helper.setText(R.id.tv_member_name, item.userName)
                ImageLoader2.load(
                    mContext,
                    item.headImg,
                    helper.getView(R.id.iv_member_avatar),
                    R.mipmap.ic_default_avatar
                )
                helper.setText(R.id.tv_member_name, item.userName)
                // The long-press dialog for copying a member's name and id is only attached on dev
                // devices.
                if (Config.IS_DEV_DEVICE) {
                    helper.getView<View>(R.id.iv_member_avatar).setOnLongClickListener {
                        val userInfo = "Name: ${item.userName} \n Id: ${item.userId}"
                        DiscussGroupManagerDebugDialog.showCopyDialog(mContext, "用户信息", userInfo)
                        true
                    }
                }
            }
        }

        _viewBinding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .color(0)
                    .size(DensityHelper.getInstance().dpToPx(24))
                    .build()
            )
            adapter = mAdapter
        }
    }

    fun loadData(pageNo: Int) {
        lifecycleScope.launch {
            // Only the first page shows the loading indicator.
            if (pageNo == 0) {
                showLoading()
            }

            val loadMoreState = groupDiscussStateViewModel.getUserListOnline(pageNo)

            // The indicator and the pull-to-refresh spinner are stopped whatever the result is.
            hideLoadingProgress()

            _viewBinding?.refreshLayout?.isRefreshing = false

            // When page 0 succeeds, both collections are emptied first, so a refresh replaces the
            // list, while later pages only append members not yet in dataSet. If page 0 fails,
            // mPageNo is reset to 0, so the next load-more asks for page 1. If a later page fails,
            // mPageNo stays as it was and the same page is requested again.
            mAdapter.dealNetDataWithEmptyCallback(mContext, loadMoreState) { isPageSuccess, pageNoResult, data ->
                if (isPageSuccess) {
                    mPageNo = pageNoResult
                    if (mPageNo == 0) {
                        dataSet.clear()
                        memberDataList.clear()
                    }
                    data?.forEach {
                        val isSuccess = dataSet.add(it)
                        if (isSuccess) {
                            memberDataList.add(it)
                        }
                    }
                } else {
                    if (pageNoResult == 0) {
                        mPageNo = 0
                    }
                }
            }

            if (loadMoreState is ResultState.Success) {
                // The online count is only updated from a successful result whose requestCode is
                // 0. Other results leave the previous count in place.
                if (loadMoreState.requestCode == 0) {
                    mOnlineUserNum = loadMoreState.data?.online_user_num ?: 0
                    refreshOnlineText()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater?,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return LivediscussFragmentDiscussMainClassManagerBinding.inflate(
            layoutInflater!!,
            viewGroup,
            false
        ).apply {
            _viewBinding = this
        }.root
    }

    /**
     * Requests the page after the last one that loaded successfully. For example, after page 2
     * succeeds, the next request is for page 3.
     */
    override fun onLoadMoreRequested() {
        loadData(mPageNo + 1)
    }

    override fun onResume() {
        super.onResume()

        // Loads only when the list is empty, so returning to the screen keeps the pages already
        // loaded.
        if (memberDataList.isEmpty()) {
            loadData(0)
        }
    }
}
