/*
 * Loads a course's replay detail through ReplayApi and publishes the outcome to collectors as a
 * StateFlow of ResultState. loadCourseReplayDetail first emits Loading. When there is no access
 * token, it fetches user details through the shared LoginUserInfoViewModel, and if that fails it
 * emits the failure and stops. On success it caches the detail and attaches the course basic
 * object to every video before emitting, so collectors receive videos already linked to their
 * course info.
 */
package com.eltalix.yanxishe.modules.replay.viewmodel

import app.account.impl.AccountManager
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ReplayApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.replay.entity.net.ReplayDetailNetData
import com.eltalix.yanxishe.viewmodel.LoginUserInfoViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

/**
 * 回放课程的viewmodel
 *
 */
class ReplayCourseViewModel : ViewModel() {

    /**
     * The API proxy is created through ServiceLocator on first use, not when the view model is
     * constructed.
     */
    private val apiLazy = lazy {
        ServiceLocator.getInstance().create(ReplayApi::class.java)
    }
    private val api by apiLazy

    /**
     * Starts as Idle and is written only by loadCourseReplayDetail; outside code reads it through
     * the read-only detailFlow.
     */
    private val detailState = MutableStateFlow<ResultState<ReplayDetailNetData>>(ResultState.Idle)
    val detailFlow: StateFlow<ResultState<ReplayDetailNetData>> = detailState.asStateFlow()

    /** 最近一次成功拉取的课程回放详情 */
    private var replayDetail: ReplayDetailNetData? = null

    /** 课程id */
    private var courseId: String? = null

    /**
     * 为每个视频设置课程基础信息
     */
    private fun bindCourseBasicToVideos() {
        // Does nothing until a detail has been fetched, and skips the work when either the
        // playback object or the video list is null.
        replayDetail?.let { root ->
            root.playback_obj?.video_list?.forEach { video ->
                video.courseBasicObj = replayDetail?.course_basic_obj
            }
        }
    }

    /** 加载课程回放详情 */
    fun loadCourseReplayDetail(courseId: String) {
        // 记录课程id
        this.courseId = courseId

        viewModelScope.launch {
            detailState.emit(ResultState.Loading)
            // 未登录时先拉取用户信息，失败则直接返回失败状态
            if (TextUtils.isEmpty(AccountManager.getInstance().token?.accessToken)) {
                val fetchUserDetailResultState = LoginUserInfoViewModel.getViewModel().loadUserDetailScope()
                if (fetchUserDetailResultState is ResultState.Failure) {
                    detailState.emit(fetchUserDetailResultState)
                    return@launch
                }
            }
            // 加载回放数据
            val res = apiCall(showErrorToast = false) { api.getCourseReplayDetail(courseId) }
            // A failed call leaves the previously cached detail untouched.
            if (res is ResultState.Success) {
                replayDetail = res.data
                bindCourseBasicToVideos()
            }
            // Emitted only after the videos are bound, so a Success value already carries
            // courseBasicObj on each video.
            detailState.emit(res)
        }
    }

}
