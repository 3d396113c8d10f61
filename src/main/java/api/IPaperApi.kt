package api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.paper.entity.PaperFlowList
import com.eltalix.yanxishe.modules.paper.entity.PaperReview
import com.eltalix.yanxishe.modules.paper.entity.PaperTopicList
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The papers of the Light lab: the signed-in user's own, those given to them to review, and the
 * paper topics. Pages count from 0.
 */
interface IPaperApi {
    @GET("https://api.example/light/paper/my/list")
    fun getPaperFlowList(@Query("page_no") pageNo: Int): Flowable<HttpResult<PaperFlowList>>

    /**
     * checkType 1: waiting for the user's review; 2: reviewed by the user.
     */
    @GET("https://api.example/light/paper/check/list")
    fun getReviewList(
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int,
        @Query("check_type") checkType: Int?
    ): Flowable<HttpResult<PaperReview>>

    @GET("https://api.example/light/paper/topic/list")
    fun getPaperTopicList(@Query("page_no") pageNo: Int, @Query("page_size") pageSize: Int): Flowable<HttpResult<PaperTopicList>>
}

/** The same requests under the name the paper lists use. */
typealias PaperApi = IPaperApi
