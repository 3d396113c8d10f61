package live.discuss.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomReservation
import com.eltalix.yanxishe.modules.livediscuss.entity.post.ReservationPost
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The live courses and discussion rooms: reserving a course before it starts, and reserving a
 * discussion room (a notice when it opens).
 */
interface LiveDiscussApi {
    @POST("https://api.example/live/course/reserve")
    suspend fun reserveCourse(@Body post: ReservationPost): HttpResult<EmptNetData>

    @POST("https://api.example/discuss_room/bespeak")
    suspend fun bespeakDiscussRoom(@Body post: DiscussRoomReservation): HttpResult<EmptNetData>
}
