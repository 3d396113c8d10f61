/*
 * Declares Retrofit suspend endpoints, six GET queries and one POST, that must be called from a
 * coroutine. Each one returns its payload wrapped in HttpResult. Every annotation holds an
 * absolute URL, so the Retrofit base URL is not used for these requests.
 */
package app.see

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.main.see.entity.FlowSortInfoNetData
import com.eltalix.yanxishe.modules.main.see.entity.HDFlowListNetData
import com.eltalix.yanxishe.modules.main.see.entity.HDSeeHomeTopInfo
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicDetailNetData
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import com.eltalix.yanxishe.modules.main.see.entity.KeyWordInfo
import com.eltalix.yanxishe.modules.main.see.entity.post.ThumbPost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SeeApi {

    /**
     * By default it sends source_val 0 and source_type 1; passing a null topicId drops source_val
     * from the query.
     */
    @GET("https://api.example/get/keyword/list")
    suspend fun getKeyWordsInfo(
        @Query("source_val") topicId: Int? = 0,
        @Query("source_type") sourceType: Int = 1,
    ): HttpResult<KeyWordInfo>

    /**
     * sort_type has no default and must be passed, though it may be null. page_no and find_type
     * default to 0, and the other filters are left out while they are null.
     */
    @GET("https://api.example/find/flow/list")
    suspend fun getFlowList(
        @Query("sort_type") sort_type: Int?,
        @Query("page_no") page_no: Int? = 0,
        @Query("topic_id") topic_id: Int? = null,
        @Query("target_user_id") target_user_id: String? = null,
        @Query("find_type") find_type: Int = 0,
        @Query("keyword") keyWord: String? = null
    ): HttpResult<HDFlowListNetData>

    @GET("https://api.example/get/light/flow/top/info")
    suspend fun getHomeTopInfo(): HttpResult<HDSeeHomeTopInfo>

    /**
     * topic_id must be passed as an argument, but a null value leaves it out of the request.
     */
    @GET("https://api.example/find/topic/detail")
    suspend fun getTopicDetail(@Query("topic_id") topic_id: Int?): HttpResult<HDTopicDetailNetData>

    @GET("https://api.example/find/flow/sort/info")
    suspend fun findFlowSortInfo(@Query("topic_id") topic_id: Int? = null): HttpResult<FlowSortInfoNetData>

    @GET("https://api.example/find/recommend/topic/list")
    suspend fun getRecommendTopicList(@Query("topic_id") topic_id: Int? = null): HttpResult<HDTopicTabNetData>


    /**
     * The Retrofit converter in use turns ThumbPost into the request body.
     */
    @POST("https://api.example/content/thumb_up")
    suspend fun thumbUp(@Body data: ThumbPost): HttpResult<HDTopicTabNetData>


}
