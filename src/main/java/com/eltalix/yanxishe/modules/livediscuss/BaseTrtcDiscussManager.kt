/*
 * Abstract fragment base for discussion-manager pages: it reads a course id from its arguments,
 * binds two view models scoped to the host activity, and keeps the host as a callback when the
 * host implements DiscussLiveCallback. Once initData() runs, each successful live-detail emission
 * is stored in liveObjData and passed to initUiByLiveObjData, which subclasses override to build
 * their UI.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.livediscuss.service.DiscussLiveCallback
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.launch

abstract class BaseTrtcDiscussManager: AbsBaseFragment(), DiscussManagerAdapter.DiscussManagerCallBack {

    companion object {
        const val ARG_COURSE_ID = "course_id" // 课程id
    }

    // VM
    protected val discussLiveViewModel: DiscussLiveViewModel by activityViewModels()
    val loginUserDiscussLiveViewModel: LoginUserDiscussLiveViewModel by activityViewModels()

    // 外部传入
    protected var mCourseId: String = ""

    // UI
    protected var isDestroyView = false
    protected var mOperateListener: DiscussLiveCallback? = null

    // 数据
    protected var liveObjData: PresideLiveObjData? = null

    protected fun closeManagerPage() {
        mOperateListener?.onCloseTrTcDiscussManagerPage()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        arguments?.let {
            // The id stays an empty string when there are no arguments or no course_id key.
            mCourseId = it.getString(ARG_COURSE_ID, "")
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            discussLiveViewModel.liveDetailFlow.collect {
                // Loading and error states are ignored, so liveObjData keeps the last successful
                // value; a null data or detail object is passed on as null.
                if (it is ResultState.Success) {
                    liveObjData = it.data?.preside_live_detail_obj
                    initUiByLiveObjData(liveObjData)
                }
            }
        }
    }

    override fun initView(view: View?) {
        isDestroyView = false
    }

    open fun initUiByLiveObjData(liveDetailObj: PresideLiveObjData?) {  }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback leaves mOperateListener null, so
        // closeManagerPage does nothing.
        if (context is DiscussLiveCallback) {
            mOperateListener = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isDestroyView = true
    }
}
