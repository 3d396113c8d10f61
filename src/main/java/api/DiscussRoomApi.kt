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
    @POST("https://api.example/discuss_room/exit")
    fun exitRoom(@Body request: DiscussExitReqeust): Flowable<HttpResult<EmptNetData>>
}
