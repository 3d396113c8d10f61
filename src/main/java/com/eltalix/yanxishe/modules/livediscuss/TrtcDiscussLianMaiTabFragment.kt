/*
 * Lists the users who have applied for LianMai on the course mCourseId and lets the manager
 * approve them, disconnect them or change their identity. Each resume and each pull-to-refresh
 * asks discussLiveViewModel to load the apply list. The answer arrives on applyConnMikeListFlow,
 * where the collector started in initData rebuilds itemList. Row actions come back through the
 * overridden callbacks. Each callback awaits a suspend call that returns a Boolean, and on true
 * patches only the affected row. mDiscussManagerAdapter is lateinit and assigned in initView, so
 * updateItemList must not run before initView.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussLianmaiTabBinding
import com.eltalix.yanxishe.modules.livediscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.dialog.ConfirmDialog
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetLianMaiItem
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.model.DiscussManagerModel
import com.eltalix.yanxishe.tools.system.setting.SystemBarsViewModel
import kotlinx.coroutines.launch
import util.CollectionUtils
import util.ResourceUtils

class TrtcDiscussLianMaiTabFragment : BaseTrtcDiscussManager() {

    /**
     * Set only in onInflaterRootView and cleared in onDestroyView, so every safe call on it does
     * nothing once the view is gone.
     */
    private var _viewBinding: LivediscussFragmentDiscussLianmaiTabBinding? = null
    lateinit var mDiscussManagerAdapter: DiscussManagerAdapter

    /**
     * Handed to the adapter in initView; every later change to it is followed by a notify call on
     * mDiscussManagerAdapter.
     */
    protected val itemList = ArrayList<DiscussManagerModel>()

    /**
     * 刷新操作
     */
    private fun requestRefresh() {
        // Only starts a load; the collector in initData receives the result and stops the refresh
        // spinner.
        fetchApplyList()
    }

    /**
     * 用申请列表数据重建列表项
     */
    fun updateItemList(listData: ApplyConnMikeListNetData?) {
        // Rebuilds the list from scratch. A null listData or a null user_info_list leaves it
        // empty, which shows the empty view.
        itemList.clear()
        // The identity is read once and copied into every row built in this call. For example,
        // three entries in user_info_list give three type-10 rows with the same myIdentityType.
        val curUserIdentityType = loginUserDiscussLiveViewModel!!.getUserIdentity()
        listData?.user_info_list?.forEach { connMikeUserInfo ->
            val itemData = DiscussManagerModel().apply {
                // 连麦条目类型
                setType(10)
                lianMaiItem = DiscussManagetLianMaiItem().apply {
                    this.connMikeUserInfo = connMikeUserInfo
                    this.myIdentityType = curUserIdentityType
                }
            }
            itemList.add(itemData)
        }
        // The whole list has been replaced, so a full refresh is used rather than per-item
        // notifications.
        mDiscussManagerAdapter.notifyDataSetChanged()
    }

    /**
     * 获取最新列表数据
     */
    private fun fetchApplyList(){
        // Nothing is returned here; the result is delivered later through applyConnMikeListFlow.
        discussLiveViewModel.loadApplyConnMikeList(mCourseId)
    }

    override fun bindData() {
    }

    override fun bindListener() {
        _viewBinding?.refreshLayout?.apply {
            setOnRefreshListener {
                requestRefresh()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // launchWhenResumed suspends collection while the fragment is not resumed, so results are
        // applied only while it is visible.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            discussLiveViewModel.applyConnMikeListFlow.collect{it->
                if(it is ResultState.Loading){
                    showLoading()
                    return@collect
                }
                hideLoadingProgress()
                // The empty view is enabled only after the first finished result, so the
                // placeholder does not appear during the first load.
                mDiscussManagerAdapter.isUseEmpty(true)
                _viewBinding?.refreshLayout?.setRefreshing(false)
                // Non-success results only end the loading state, and the previous rows stay as
                // they were.
                if(it is ResultState.Success){
                    discussLiveViewModel.updateConnMikeStatus(it.data)
                    updateItemList(it.data)
                    // The apply count is reset to 0 once the list has been shown.
                    loginUserDiscussLiveViewModel?.setApplyConnMikeNum(0)
                }
            }
        }
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        _viewBinding?.recyclerView?.layoutManager = LinearLayoutManager(mContext)
        mDiscussManagerAdapter = DiscussManagerAdapter(this)
        _viewBinding?.recyclerView?.adapter = mDiscussManagerAdapter
        val emptyView = ExceptionViewManager.getInstance().createView(mContext, ErrorData(
            "暂时没有人申请连麦",
            "",
            R.mipmap.biglive_trtcdiscuss_ic_lianmai_page_empty
        ))
        emptyView.findViewById<TextView>(R.id.loading_retry_title)?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_04))
        mDiscussManagerAdapter.setEmptyView(emptyView)
        // Stays off until the collector in initData receives a finished result.
        mDiscussManagerAdapter.isUseEmpty(false)
        mDiscussManagerAdapter.setNewData(itemList)
        // The view model is scoped to the activity, and each emission reapplies the bottom padding
        // as the navigation bar height.
        val systemBarsViewModel = ViewModelProvider(activity as FragmentActivity)[SystemBarsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            systemBarsViewModel.systemBarsStatusFlow.collect{it->
                _viewBinding?.root?.setPadding(0,0,0, it.navigationBarsHeight)
            }
        }
    }

    override fun onChangeUserIdentity(
        userInfo: ConnMikeUserInfo,
        userIdentityType: Int,
        itemPosition: Int
    ) {
        super.onChangeUserIdentity(userInfo, userIdentityType, itemPosition)
        // Without a userId no request is sent.
        val toUserId = userInfo.user_basic_info?.userId ?: return
        lifecycleScope.launch {
            val changeUserIdentityRequestPost = ChangeUserIdentityPost(mCourseId,toUserId,userIdentityType)
            val reqResult = discussLiveViewModel.changeUserIdentity(changeUserIdentityRequestPost)
            // The view may have been destroyed during the request, so the code returns before
            // touching the adapter.
            if (isDestroyView) {
                return@launch
            }
            if (reqResult) {
                // Updates the shared userInfo object in place, so redrawing the row at
                // itemPosition shows the new identity.
                userInfo.user_identity_type = userIdentityType
                mDiscussManagerAdapter.notifyItemChanged(itemPosition)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onFinishConnMike(userInfo: ConnMikeUserInfo, itemPosition: Int) {
        super.onFinishConnMike(userInfo, itemPosition)
        val toUserId = userInfo.user_basic_info?.userId ?: return
        // If the host is not a FragmentActivity, no dialog is shown and nothing happens.
        val mFragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // The trailing lambda runs only when the confirm button is chosen.
        ConfirmDialog.show(mFragmentManager,"确认断开连麦？","暂不断开","确认断开"){
            lifecycleScope.launch() {
                DiscussLiveActivity.writeLog(title = "点击确认断开连麦", content = "断开连麦的用户userId:$toUserId")
                val request = FinishConnMikePost(mCourseId,toUserId)
                val removeResult = discussLiveViewModel.finishConnMike(request)
                if(isDestroyView){
                    return@launch
                }
                if(removeResult){
                    DiscussLiveActivity.writeLog(title = "断开连麦网络请求成功", content = "断开连麦的用户userId:$toUserId")
                    // A refresh may have rebuilt itemList since the dialog was shown, so the row
                    // is looked up by userId. The bounds check skips removal when it is gone.
                    val removeIndex = itemList.indexOfFirst { it.lianMaiItem?.connMikeUserInfo?.user_basic_info?.userId == toUserId }
                    if(CollectionUtils.isValidIndex(itemList,removeIndex)){
                        // Removing from itemList and then notifying the same index keeps the
                        // adapter's positions in step with the list.
                        itemList.removeAt(removeIndex)
                        mDiscussManagerAdapter.notifyItemRemoved(removeIndex)
                    }
                }else{
                    DiscussLiveActivity.writeLog(title = "断开连麦网络请求失败", content = "断开连麦的用户userId:$toUserId")
                }
            }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is the only place that assigns _viewBinding.
        _viewBinding = LivediscussFragmentDiscussLianmaiTabBinding.inflate(inflater!!,container,false)
        return _viewBinding!!.root
    }

    override fun onPassApplyConnMike(userInfo: ConnMikeUserInfo, itemPosition: Int) {
        super.onPassApplyConnMike(userInfo, itemPosition)
        val toUserId = userInfo.user_basic_info?.userId ?: return
        lifecycleScope.launch{
            // If the view is destroyed during the request, the early return below skips
            // hideLoadingProgress.
            showLoading()
            DiscussLiveActivity.writeLog(title = "点击同意连麦", content = "同意连麦的用户userId:${toUserId}")
            val request = PassApplyConnMikePost(mCourseId,toUserId)
            val reqResult = discussLiveViewModel.passApplyConnMike(request)
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            if (reqResult) {
                DiscussLiveActivity.writeLog(title = "同意连麦网络请求成功", content = "同意连麦的用户userId:${toUserId}")
                // Sets current_conn_mike_is to 1 on the same userInfo object the row displays,
                // then redraws only that row.
                userInfo.current_conn_mike_is = 1
                mDiscussManagerAdapter.notifyItemChanged(itemPosition)
            }else{
                DiscussLiveActivity.writeLog(title = "同意连麦网络请求失败", content = "同意连麦的用户userId:${toUserId}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded each time the tab becomes active again.
        fetchApplyList()
    }
}
