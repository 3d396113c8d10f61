package live.discuss.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomReservation
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net.OnlineUserListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CourseDiscussNoticeNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CurrentGroupDiscussNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.LiveDetailNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.net.UserDiscussInfoNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CampActionInput
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.CloseDiscussPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.JoinImPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.OpenDiscussPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.PresideLiveStatusPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ReservationPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.SetUserAudiovideoPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.SetUserDiscussInfoPost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.entity.post.StopPlayCoursewarePost
import com.eltalix.yanxishe.modules.livediscuss.message.entity.JoinChatRoomInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The live courses and discussion rooms: reserving a course before it starts, and reserving a
 * discussion room (a notice when it opens); the live page, its chat, courseware, connect-mic and
 * group discussions.
 */
interface LiveDiscussApi {
    @POST("https://api.example/live/course/reserve")
    suspend fun reserveCourse(@Body post: ReservationPost): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/bespeak")
    suspend fun bespeakDiscussRoom(@Body post: DiscussRoomReservation): HttpResult<EmptNetData>

    @GET("https://api.example/live/course/detail")
    suspend fun loadLiveDetail(@Query("course_id") courseId: String?): HttpResult<LiveDetailNetData>

    @POST("https://api.example/live/chatroom/join")
    suspend fun joinChatRoom(@Body post: JoinImPost): HttpResult<JoinChatRoomInfo>

    @POST("https://api.example/live/interact/submit")
    suspend fun submitInteract(@Body post: CampActionInput): HttpResult<EmptNetData>

    @GET("https://api.example/live/courseware/list")
    suspend fun loadCoursewareList(@Query("course_id") courseId: String?): HttpResult<CoursewareListNetData>

    @GET("https://api.example/live/courseware/h5_list")
    suspend fun loadH5FileList(@Query("course_id") courseId: String?): HttpResult<CoursewareListNetData>

    @POST("https://api.example/live/courseware/play")
    suspend fun playCourseware(@Body post: PlayCoursewarePost): HttpResult<EmptNetData>

    @POST("https://api.example/live/courseware/stop")
    suspend fun stopPlayCourseware(@Body post: StopPlayCoursewarePost): HttpResult<EmptNetData>

    @POST("https://api.example/live/courseware/share")
    suspend fun shareCourseware(@Body post: ShareCoursewarePost): HttpResult<EmptNetData>

    @GET("https://api.example/live/conn_mike/apply_list")
    suspend fun loadApplyConnMikeList(@Query("course_id") courseId: String?): HttpResult<ApplyConnMikeListNetData?>

    @GET("https://api.example/live/conn_mike/in_list")
    suspend fun loadInConnMikeList(@Query("course_id") courseId: String?): HttpResult<InConnMikeListNetData>

    @POST("https://api.example/live/conn_mike/apply")
    suspend fun applyConnMike(@Body post: ApplyConnMikePost): HttpResult<EmptNetData?>

    @POST("https://api.example/live/conn_mike/pass")
    suspend fun passApplyConnMike(@Body post: PassApplyConnMikePost): HttpResult<EmptNetData>

    @POST("https://api.example/live/conn_mike/finish")
    suspend fun finishConnMike(@Body post: FinishConnMikePost): HttpResult<EmptNetData>

    @POST("https://api.example/live/user/audio_video")
    suspend fun setUserAudioVideo(@Body post: SetUserAudiovideoPost): HttpResult<EmptNetData>

    @POST("https://api.example/live/user/identity")
    suspend fun setUserIdentity(@Body post: ChangeUserIdentityPost): HttpResult<EmptNetData>

    @POST("https://api.example/live/course/close")
    suspend fun closeCourse(@Body post: CloseCoursePost): HttpResult<EmptNetData>

    @POST("https://api.example/live/preside/status")
    suspend fun editPresideLiveStatus(@Body post: PresideLiveStatusPost): HttpResult<EmptNetData>

    @GET("https://api.example/live/discuss/current")
    suspend fun getCurrentDiscussInfo(@Query("course_id") courseId: String?, @Query("type") type: Int): HttpResult<CurrentGroupDiscussNetData>

    @GET("https://api.example/live/discuss/notice")
    suspend fun getDiscussNotice(@Query("course_id") courseId: String?): HttpResult<CourseDiscussNoticeNetData>

    @POST("https://api.example/live/discuss/open")
    suspend fun openDiscuss(@Body post: OpenDiscussPost): HttpResult<EmptNetData>

    @POST("https://api.example/live/discuss/close")
    suspend fun closeDiscuss(@Body post: CloseDiscussPost): HttpResult<EmptNetData>

    @GET("https://api.example/live/discuss/rooms")
    suspend fun listCommunicateRooms(@Query("course_id") courseId: String?, @Query("type") type: Int, @Query("page") page: Int): HttpResult<CommunicateRoomListNetData>

    @GET("https://api.example/live/discuss/online_users")
    suspend fun listOnlineUsers(@Query("course_id") courseId: String?, @Query("page") page: Int, @Query("type") type: Int): HttpResult<OnlineUserListNetData>

    @GET("https://api.example/live/discuss/user_info")
    suspend fun getUserDiscussInfo(@Query("course_id") courseId: String?, @Query("type") type: Int): HttpResult<UserDiscussInfoNetData>

    @POST("https://api.example/live/discuss/user_info")
    suspend fun setUserDiscussInfo(@Body post: SetUserDiscussInfoPost): HttpResult<EmptNetData>
}
