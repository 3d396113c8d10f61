package api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.UserToken;
import com.eltalix.yanxishe.modules.account2.entity.post.LoginCode;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Signs in with the phone number and the code sent to it; the answer is the session's token.
 */
public interface LoginService {
    @POST("https://api.service.example/login/phone/code")
    Flowable<HttpResult<UserToken>> login(@Body LoginCode loginCode);
}
