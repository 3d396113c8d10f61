package api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.replay.entity.net.ReplayDetailNetData
import com.eltalix.yanxishe.modules.replay.entity.net.post.PushWatchProgress
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Course replay: the replay's details (course, share info, videos with their play urls and the
 * user's progress) and the watch progress the player reports.
 */
interface ReplayApi {
    @GET("https://api.example/course/playback/detail")
    suspend fun getCourseReplayDetail(@Query("course_id") courseId: String): HttpResult<ReplayDetailNetData>?

    @POST("https://api.example/course/watch/progress")
    suspend fun pushWatchProgress(@Body watchProgress: PushWatchProgress): HttpResult<EmptNetData?>?
}
