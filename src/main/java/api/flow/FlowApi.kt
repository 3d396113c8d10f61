/*
 * Declares Retrofit endpoints for reading, creating, updating and configuring flows. The two list
 * reads return RxJava Flowable streams, while the upsert-info lookup and the three writes are
 * suspend functions for coroutines. Every path is a full URL, which Retrofit uses in place of any
 * base URL set on its builder.
 */
package api.flow

import com.google.gson.JsonObject
import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.customer.entity.UserCenterFlowData
import com.eltalix.yanxishe.modules.flow.entity.FlowHeader
import com.eltalix.yanxishe.modules.flow.entity.FlowOption
import com.eltalix.yanxishe.modules.flow.entity.FlowsData
import com.eltalix.yanxishe.modules.flow.entity.UpsertFlowNetData
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FlowApi {
    @GET("https://api.example/find/flow/index")
    fun findFlowIndex(@Query("page_no") pageNo: Int?, @Query("page_size") pageSize: Int?): Flowable<HttpResult<FlowsData>>

    @GET("https://api.example/find/flow/list")
    fun findFlowList(
        @Query("target_user_id") userId: String?,
        @Query("page_no") pageNo: Int?,
        @Query("page_size") pageSize: Int?
    ): Flowable<HttpResult<UserCenterFlowData?>?>

    /**
     * Both source arguments are nullable; a null one is simply not sent.
     */
    @GET("https://api.example/find/flow/upsert/info")
    suspend fun findFlowUpsertInfo(
        @Query("source_type") sourceType: Int?,
        @Query("source_value") sourceValue: String?
    ): HttpResult<FlowHeader?>?

    @POST("https://api.example/upsert/flow")
    suspend fun upsertFlow(@Body postBody: JsonObject): HttpResult<UpsertFlowNetData?>?

    @POST("https://api.example/setup/flow/attribute")
    suspend fun setFlowAttribute(@Body flowOption: FlowOption?): HttpResult<EmptNetData?>?

    @POST("https://api.example/del/flow/version")
    suspend fun deleteFlowVersion(@Body flowOption: FlowOption?): HttpResult<EmptNetData?>?
}
