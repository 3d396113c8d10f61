package api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroom.entity.post.DiscussExitReqeust
import com.eltalix.yanxishe.modules.discussroom.entity.post.MuteReqeust
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2ChatRoomInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2ExploreDraftData
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2NextStepData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SaveDraftResultData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeWallData
import com.eltalix.yanxishe.modules.discussroomv2.entity.UpperWallResponseData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.ClosePost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2CollectKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2DraftPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2JoinImPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2NextBitPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2NextStepPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UpperKeyWordPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2UserModelPost
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.EchoSwitchPost
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.MySummarizeData

/**
 * The discussion rooms: leaving a group room of a live course (back to the main classroom), and
 * the AI discussion room (details, steps, mute, echo, keywords, chat, summaries, walls, drafts).
 */
interface DiscussRoomApi {
    /** A group room of a live course: its TRTC and IM rooms, members and their audio status. */
    @retrofit2.http.GET("https://api.example/discuss_room/info")
    fun getRoomInfo(
        @retrofit2.http.Query("room_id") roomId: String?,
        @retrofit2.http.Query("discuss_id") discussId: String?
    ): Flowable<HttpResult<com.eltalix.yanxishe.modules.discussroom.entity.DiscussRoomInfo>>

    /** audio_status 35 muted, 30 speaking. */
    @POST("https://api.example/discuss_room/audio_status")
    fun updateAudioStatus(@Body request: com.eltalix.yanxishe.modules.discussroom.entity.post.MuteReqeust): Flowable<HttpResult<EmptNetData>>

    @POST("https://api.example/discuss_room/exit")
    fun exitRoom(@Body request: DiscussExitReqeust): Flowable<HttpResult<EmptNetData>>

    @GET("https://api.example/discuss_room/detail")
    suspend fun roomDetail(@Query("room_id") roomId: String?, @Query("is_invite") isInvite: Int): HttpResult<DiscussRoomV2Info>

    @POST("https://api.example/discuss_room/chatroom/join")
    suspend fun joinIm(@Body post: DiscussRoomV2JoinImPost): HttpResult<DiscussRoomV2ChatRoomInfo>

    @POST("https://api.example/discuss_room/close")
    suspend fun closeDiscussRoom(@Body post: ClosePost): HttpResult<EmptNetData>

    /** The host's "next" within the current step (the next speaker's turn). */
    @POST("https://api.example/discuss_room/next_bit")
    suspend fun discussNextBit(@Body post: DiscussRoomV2NextBitPost): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/next_step")
    suspend fun discussNextStep(@Body post: DiscussRoomV2NextStepPost): HttpResult<DiscussRoomV2NextStepData>

    @POST("https://api.example/discuss_room/echo/switch")
    suspend fun echoSwitch(@Body post: EchoSwitchPost): HttpResult<EmptNetData>

    /** Text recognised from the user's speech; the server picks its keywords. */
    @POST("https://api.example/discuss_room/keyword/extract")
    suspend fun extractKeyword(
        @Query("discuss_room_id") roomId: String?,
        @Query("extract_content") extractContent: String?
    ): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/keyword/echo")
    suspend fun keywordEcho(
        @Query("discuss_room_id") roomId: String?,
        @Query("keyword") keyword: String?,
        @Query("echo_user_id") echoUserId: String?
    ): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/mute")
    suspend fun operateMute(@Body request: MuteReqeust): HttpResult<EmptNetData>

    @GET("https://api.example/discuss_room/summarize/wall")
    suspend fun summarizeWall(
        @Query("discuss_room_id") roomId: String,
        @Query("module_id") moduleId: Int,
        @Query("step_id") stepId: Int
    ): HttpResult<SummarizeWallData>

    @GET("https://api.example/discuss_room/upper_wall")
    suspend fun getSummarizeWallData(
        @Query("discuss_room_id") roomId: String?,
        @Query("step_no") stepNo: Int,
        @Query("stage_id") stageId: Int
    ): HttpResult<SummarizeWallData>

    @POST("https://api.example/discuss_room/upper_wall/add")
    suspend fun addUpperWallKeyWord(@Body post: DiscussRoomV2UpperKeyWordPost): HttpResult<UpperWallResponseData>

    /** Puts a collected keyword on the wall or takes it off (operate_type: its is_wall now). */
    @POST("https://api.example/discuss_room/upper_wall/keyword")
    suspend fun upperKeyWord(@Body post: DiscussRoomV2UpperKeyWordPost): HttpResult<UpperWallResponseData>

    @POST("https://api.example/discuss_room/keyword/collect")
    suspend fun collectKeyWord(@Body post: DiscussRoomV2CollectKeyWordPost): HttpResult<EmptNetData>

    @GET("https://api.example/discuss_room/summarize/user")
    suspend fun getUserSummarize(
        @Query("discuss_room_id") roomId: String?,
        @Query("user_id") userId: String?
    ): HttpResult<MySummarizeData>

    @POST("https://api.example/discuss_room/summarize/save")
    suspend fun saveSummarize(@Body post: DiscussRoomV2UserModelPost): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/summarize/save")
    suspend fun saveUserModel(@Body post: DiscussRoomV2UserModelPost): HttpResult<EmptNetData>

    @GET("https://api.example/discuss_room/explore_draft")
    suspend fun getExploreDraftData(@Query("discuss_room_id") roomId: String): HttpResult<DiscussRoomV2ExploreDraftData>

    @POST("https://api.example/discuss_room/explore_draft/save")
    suspend fun saveDraft(@Body post: DiscussRoomV2DraftPost): HttpResult<SaveDraftResultData>
}
