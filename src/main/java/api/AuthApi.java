package api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account.entity.post.SendAuthCodePost;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The verification code of the phone login, and the country codes a number may carry.
 */
public interface AuthApi {
    /**
     * Sends a code to the phone, by SMS (isvoice 0) or as a call (1). The server may first ask for
     * a captcha (codes 101, 102); the post then carries its ticket and rand_str.
     */
    @POST("https://api.service.example/send/auth/code")
    Flowable<HttpResult<AuthCodeResult>> sendAuthCode(@Body SendAuthCodePost post);

    @GET("https://api.service.example/get/country/code/list")
    Flowable<HttpResult<CountryCodeData>> getCountryCodes();
}
