/*
 * Shows a course's courseware as rows in a RecyclerView and sends play, stop and share requests
 * for them through discussLiveViewModel, leaving the concrete subclass to supply the rest.
 * initView builds the adapter and hands it courseWareItemList, and dealData later refills that
 * same list, so initView must run before dealData. Each request runs in lifecycleScope and shows a
 * loading state. When the suspending call returns, it stops if the view is gone; otherwise it
 * updates the item's flags, refreshes the adapter and reports to mOperateListener. The view
 * binding only exists between onInflaterRootView and onDestroyView.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.exceptions.ApiException
import com.eltalix.template.ExceptionViewManager
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LivediscussFragmentDiscussManagerCoursewareBinding
import com.eltalix.yanxishe.modules.livediscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.dialog.DiscussLivePlayCourseWareTipDialog
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetCoursewareItem
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.model.DiscussManagerModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.coroutines.launch
import util.DensityHelper

abstract class TrtcDiscussManagerCoursewareFragment : BaseTrtcDiscussManager() {

    /**
     * Rows shown by the adapter: dealData clears and refills this list, and markCurrentPlaying
     * scans it to move the playing flag.
     */
    private val courseWareItemList = arrayListOf<DiscussManagerModel>()

    internal lateinit var mDiscussManagerAdapter: DiscussManagerAdapter

    private var _viewBinding: LivediscussFragmentDiscussManagerCoursewareBinding? = null
    /**
     * Throws NullPointerException if read before onInflaterRootView or after onDestroyView, so use
     * it only while the view exists.
     */
    private val requireViewBinding: LivediscussFragmentDiscussManagerCoursewareBinding
        get() = _viewBinding!!

    override fun onInflaterRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = LivediscussFragmentDiscussManagerCoursewareBinding.inflate(inflater!!, container, false)
        return requireViewBinding.root
    }

    /**
     * Rebuilds the rows from a network result, wrapping each courseware entry as a type 20 model.
     * A null result or a null courseware_list leaves the list empty. Needs initView to have set
     * the lateinit adapter first, or it throws UninitializedPropertyAccessException.
     */
    internal fun dealData(data: CoursewareListNetData?) {
        courseWareItemList.clear()
        data?.courseware_list?.forEach {
            courseWareItemList.add(
                DiscussManagerModel().apply {
                    // courseware item type
                    setType(20)
                    coursewareItem = DiscussManagetCoursewareItem().apply {
                        this.data = it
                    }
                }
            )
        }
        // A full refresh is used because the whole list was replaced, not single positions.
        mDiscussManagerAdapter.notifyDataSetChanged()
    }

    override fun initView(view: View?) {
        super.initView(view)
        requireViewBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mDiscussManagerAdapter = DiscussManagerAdapter(this)
        requireViewBinding.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#1affffff"))
                .size(DensityHelper.getInstance().dp2px(1))
                .showLastDivider()
                .build()
        )
        requireViewBinding.recyclerView.adapter = mDiscussManagerAdapter

        mDiscussManagerAdapter.setEmptyView(
            ExceptionViewManager.getInstance().createView(
                mContext,
                ErrorData("暂无内容～", "", R.mipmap.template_ic_page_empty)
            )
        )
        // Registers the empty view but keeps it switched off for now.
        mDiscussManagerAdapter.isUseEmpty(false)

        // Gives the adapter the same list that dealData refills later.
        mDiscussManagerAdapter.setNewData(courseWareItemList)
    }

    override fun bindListener() {

    }

    override fun bindData() {

    }

    /**
     * The first call passes force false. If the server answers with errorCode 5, the confirm
     * dialog calls this method again with force true, which sends force_is 1.
     */
    override fun onPlayCourseWare(item: CoursewareItemData, force: Boolean) {
        super.onPlayCourseWare(item, force)
        lifecycleScope.launch {
            showLoading(false)
            DiscussLiveActivity.log(
                msgContent = "请求播放课件",
                msgExtra = "courseware_type:${item.courseware_basic_obj?.courseware_type ?: 0}"
            )
            val result = discussLiveViewModel.playCourseware(
                PlayCoursewarePost(
                    course_id = mCourseId,
                    courseware_id = item.courseware_basic_obj?.courseware_id,
                    courseware_type = item.courseware_basic_obj?.courseware_type ?: 0,
                    force_is = if (force) 1 else 0,
                )
            )
            // The view may have been destroyed while the request was suspended, and the binding
            // would then be null, so this skips every UI update, including hiding the loading
            // state.
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            when (result) {
                is ResultState.Success -> {
                    // Playing one item can clear the flag on another row, so the whole adapter is
                    // refreshed rather than one position.
                    markCurrentPlaying(item)
                    mDiscussManagerAdapter.notifyDataSetChanged()
                    mOperateListener?.onPlayCourseware(item)
                }
                is ResultState.Failure -> {
                    val throwable = result.throwable
                    if (throwable is ApiException) {
                        // errorCode 5 means other material is already playing, so the user is
                        // asked to confirm before a forced retry.
                        if (throwable.errorCode == 5) {
                            DiscussLiveActivity.log(
                                msgContent = "当前有其他物料在播放 需要弹窗确认"
                            )
                            DiscussLivePlayCourseWareTipDialog.showDialog(
                                fragmentManager = mFragmentManager ,
                                title = if (item.courseware_basic_obj?.courseware_type == 1) "开始播放PPT？" else "开始播放视频？",
                                content = "当前有其他物料在播放",
                            ){
                                onPlayCourseWare(item, true)
                            }
                        } else {
                            DiscussLiveActivity.log(
                                msgContent = "请求播放课件失败"
                            )
                            // Only ApiException failures give feedback; any other throwable, and
                            // any other result state, end with no message.
                            ToastUtils.showLong(throwable.message)
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    override fun onFinishPlayCourseWare(position: Int, item: CoursewareItemData) {
        super.onFinishPlayCourseWare(position, item)
        lifecycleScope.launch {
            showLoading()
            DiscussLiveActivity.log(
                msgContent = "结束播放课件",
                msgExtra = "courseware_type:${item.courseware_basic_obj?.courseware_type ?: 0}"
            )
            // Stopping sends only the course id, so it does not name which courseware to stop.
            val result = discussLiveViewModel.stopPlayCourseware(
                StopPlayCoursewarePost(
                    course_id = mCourseId,
                )
            )
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            // On a false result the item keeps current_play_is unchanged and no listener is told.
            if (result) {
                item.current_play_is = 0
                // Only this row changes here, so just its position is refreshed.
                mDiscussManagerAdapter.notifyItemChanged(position)
                // A missing courseware_basic_obj is reported as type 0.
                mOperateListener?.onStopPlayCourseware(item.courseware_basic_obj?.courseware_type ?: 0)
            }
        }
    }

    override fun onShareCourseWare(position: Int, item: CoursewareItemData) {
        super.onShareCourseWare(position, item)
        lifecycleScope.launch {
            showLoading()
            val result = discussLiveViewModel.shareCourseware(
                ShareCoursewarePost(
                    course_id = mCourseId,
                    courseware_id = item.courseware_basic_obj?.courseware_id,
                    courseware_type = item.courseware_basic_obj?.courseware_type ?: 0
                )
            )
            if (isDestroyView) {
                return@launch
            }
            hideLoadingProgress()
            if (result) {
                // share_is is a string flag, unlike the integer current_play_is.
                item.share_is = "1"
                mDiscussManagerAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Sets current_play_is to 1 on every row whose data equals the given item under == (the
     * class's equals) and to 0 on all other rows, skipping rows with no data. For example, with
     * three rows where only the second equals data, the flags become 0, 1, 0.
     */
    private fun markCurrentPlaying(data: CoursewareItemData) {
        if (courseWareItemList.isEmpty()) {
            return
        }
        for (i in courseWareItemList) {
            val currentPlay = i.coursewareItem?.data
            if (currentPlay != null) {
                if (currentPlay == data) {
                    currentPlay.current_play_is = 1
                } else {
                    currentPlay.current_play_is = 0
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding after the view is torn down, so its views are not kept alive past the
        // view's lifetime.
        _viewBinding = null
    }

}
