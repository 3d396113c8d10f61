/*
 * Retrofit endpoint that posts a FeedBackPost body and emits the server's FeedBackResult, wrapped
 * in HttpResult, as an RxJava Flowable.
 */
package app.user.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackResult;
import com.eltalix.yanxishe.modules.customer.entity.post.FeedBackPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {
    /**
     * 提交意见反馈
     */
    @POST("https://api.service.example/submit/user/feedback")
    Flowable<HttpResult<FeedBackResult>> submitFeedback(@Body FeedBackPost post);
}
