package api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroom.entity.post.DiscussExitReqeust
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The discussion rooms: leaving a group room of a live course (back to the main classroom).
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
}
