/*
 * Declares coroutine Retrofit reads for light scores: a user's paged score sources, that user's
 * summary, and the management menu list.
 */
package api.light

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.mine.entity.LightManagerListNetData
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSourceListNetData
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSummaryNetData
import retrofit2.http.GET
import retrofit2.http.Query

interface LightScoreApi {
    /**
     * The page number is non-nullable, so it is always sent, while a null user id is dropped from
     * the query.
     */
    @GET("https://api.example/get/light/score/source/list")
    suspend fun getLightScoreSourceList(@Query("target_user_id") userId: String?, @Query("page_no") pageNo: Int): HttpResult<LightScoreSourceListNetData>?

    @GET("https://api.example/get/light/score/summary")
    suspend fun getLightScoreSummary(@Query("target_user_id") userId: String?): HttpResult<LightScoreSummaryNetData>?

    @GET("https://api.example/get/light/manage/menu/list")
    suspend fun getLightManageMenuList(): HttpResult<LightManagerListNetData>?
}
