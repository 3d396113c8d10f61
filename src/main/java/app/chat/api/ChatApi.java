/*
 * Declares Retrofit endpoints for chat, each returning an RxJava Flowable of an HttpResult: one
 * posts a ChatCheckPost for message review, one fetches a TIMSig.
 */
package app.chat.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ChatApi {

    /**
     * 消息审核回调
     */
    @POST("https://api.service.example/im/push/review/message")
    Flowable<HttpResult<EmptNetData>> reviewMessage(@Body ChatCheckPost post);

    /**
     * Takes no parameters; TimSigCache calls it and caches the returned sig under the requesting
     * user id.
     */
    @GET("https://api.service.example/im/get/sign")
    Flowable<HttpResult<TIMSig>> getSign();
}
