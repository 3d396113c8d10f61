package service

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2ExploreDraftData
import com.eltalix.yanxishe.modules.discussroomv2.entity.SaveDraftResultData
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomV2DraftPost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's explore draft (notes) of a room or live course.
 */
interface DiscussRoomV2Service {
    @GET("https://api.example/discuss_room/explore_draft")
    suspend fun getExploreDraft(@Query("discuss_room_id") roomId: String?, @Query("type") type: Int): HttpResult<DiscussRoomV2ExploreDraftData>

    @POST("https://api.example/discuss_room/explore_draft/save")
    suspend fun saveExploreDraft(@Body post: DiscussRoomV2DraftPost): HttpResult<SaveDraftResultData>
}
