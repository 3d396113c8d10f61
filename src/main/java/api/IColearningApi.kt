package api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.main.colearning.entity.ColearningListCardNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.entity.post.HomeStudyPost
import com.eltalix.yanxishe.modules.mine.entity.OfflineStudyListNetData
import com.eltalix.yanxishe.modules.mine.entity.OnlineStudyListNetData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The co-learning tab's study cards, and the lists opened from them. Pages count from 0.
 */
interface IColearningApi {
    @POST("https://api.example/get/study/home")
    suspend fun getHomeStudy(@Body post: HomeStudyPost): HttpResult<HomeStudyNetData>

    /**
     * The discussion rooms (explore flow) under a filter of getDiscussFilterList; with onlyMe 1,
     * only those userId hosts or reserved.
     */
    @GET("https://api.example/get/discuss_room/list")
    suspend fun getExploreFlowList(
        @Query("target_user_id") userId: String?,
        @Query("filter") filter: Int = 0,
        @Query("only_me") onlyMe: Int = 1,
        @Query("page_no") pageNo: Int
    ): HttpResult<HomeStudyNetData.ExploreFlow>

    @GET("https://api.example/get/discuss_room/filter/list")
    suspend fun getDiscussFilterList(): HttpResult<HomeStudyNetData.DiscussFilterList>

    /**
     * The items of a study card of the home (card_id), beyond those the card shows.
     */
    @GET("https://api.example/get/study/card/list")
    suspend fun fetchCardList(@Query("card_id") cardId: Int, @Query("page_no") pageNo: Int): HttpResult<ColearningListCardNetData>

    /**
     * The live courses a user reserved; the signed-in user's when userId is null.
     */
    @GET("https://api.example/get/online/study/list")
    suspend fun getOnlineStudyList(@Query("target_user_id") userId: String?, @Query("page_no") pageNo: Int): HttpResult<OnlineStudyListNetData>

    /**
     * The offline camps a user enrolled in; the signed-in user's when userId is null.
     */
    @GET("https://api.example/get/offline/study/list")
    suspend fun getOfflineStudyList(@Query("target_user_id") userId: String?, @Query("page_no") pageNo: Int): HttpResult<OfflineStudyListNetData>
}
