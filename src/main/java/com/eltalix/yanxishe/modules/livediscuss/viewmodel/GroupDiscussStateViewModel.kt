/*
 * Keeps the course id taken from live detail data and uses it for every discussion request made
 * through the lazily created LiveDiscussApi, with each request wrapped by apiCall with error
 * toasts on. The current group discussion state goes out through a StateFlow that moves from Idle
 * to Loading to the call's result. The other calls are suspend functions that return their
 * ResultState straight to the caller. updateCourseId should run before any request, or the
 * requests send a null course id.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import live.discuss.api.LiveDiscussApi
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.OnlineUserListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CourseDiscussNoticeNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CurrentGroupDiscussNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CloseDiscussPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.OpenDiscussPost
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import discussion.DiscussTopic

class GroupDiscussStateViewModel: ViewModel() {

    private var loginUserDiscussLiveStatus: LoginUserDiscussLiveStatus? = null

    /**
     * Created on first use, so no service is looked up until a request runs.
     */
    private val mApi : LiveDiscussApi by lazy {
        ServiceLocator.getInstance().create(LiveDiscussApi::class.java)
    }
    private var courseId : String ?= null

    fun updateLoginUserDiscussLiveStatus(loginUserDiscussLiveStatus: LoginUserDiscussLiveStatus) {
        this.loginUserDiscussLiveStatus = loginUserDiscussLiveStatus
    }

    /**
     * A null detail or a missing course object sets courseId back to null rather than keeping the
     * earlier value.
     */
    fun updateCourseId(data: LiveDetailNetData?){
        this.courseId = data?.course_basic_obj?.course_id
    }


    private val stateFlow : MutableStateFlow<ResultState<CurrentGroupDiscussNetData>> = MutableStateFlow(ResultState.Idle)
    val currentGroupDiscussFlow : StateFlow<ResultState<CurrentGroupDiscussNetData>> = stateFlow.asStateFlow()

    /**
     * Each call launches its own coroutine, so overlapping calls can emit out of order and the
     * last to finish wins.
     */
    fun loadCurrentGroupDiscussInfo(showConfirmDialog: Boolean, ignoreDiscussWishIs: Boolean) {
        viewModelScope.launch{
            stateFlow.emit(ResultState.Loading)
            val result = apiCall(showErrorToast = true) { mApi.getCurrentDiscussInfo(courseId, 1) }
            // The two flags are copied onto the payload only on success, so collectors get them
            // with the data; a null payload drops them.
            if(result is ResultState.Success){
                result.data?.showConfirmDialog = showConfirmDialog
                result.data?.ignoreDiscussWishIs = ignoreDiscussWishIs
            }
            stateFlow.emit(result)
        }
    }

    suspend fun getCourseDiscussNotice():ResultState<CourseDiscussNoticeNetData> {
        return apiCall(showErrorToast = true) { mApi.getDiscussNotice(courseId) }
    }

    suspend fun closeDiscuss():ResultState<EmptNetData> {
        return apiCall(showErrorToast = true) { mApi.closeDiscuss(CloseDiscussPost(courseId, 1)) }
    }

    suspend fun openDiscuss(
        selectTopic: DiscussTopic?,
        groupMemberNum: Int,
        minutes: Int,
    ):ResultState<EmptNetData>{
        // A custom topic sends 1 and any other or null topic sends 0; a null topic also sends null
        // content.
        return apiCall(showErrorToast = true) { mApi.openDiscuss(OpenDiscussPost(minutes, groupMemberNum, 0, if (selectTopic?.isCustom() == true) 1 else 0, selectTopic?.getContent(), courseId, 1)) }
    }

    suspend fun getDiscussRoomList(pageNo: Int):ResultState<CommunicateRoomListNetData>{
        return apiCall (pageNo, true){ mApi.listCommunicateRooms(courseId, 1, pageNo) }
    }

    suspend fun getUserListOnline(pageNo: Int):ResultState<OnlineUserListNetData>{
        // The page number comes before the constant here, unlike the room list call.
        return apiCall (pageNo, true){ mApi.listOnlineUsers(courseId, pageNo, 1) }
    }

}
