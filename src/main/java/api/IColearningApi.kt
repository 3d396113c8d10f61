package api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.post.HomeStudyPost
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The co-learning tab's study cards.
 */
interface IColearningApi {
    @POST("https://api.example/get/study/home")
    suspend fun getHomeStudy(@Body post: HomeStudyPost): HttpResult<HomeStudyNetData>
}
