/*
 * Retrofit endpoint that posts a PersonalSet body to edit user info; its HttpResult carries an
 * EmptNetData payload.
 */
package app.user.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.customer.entity.post.PersonalSet;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInfoApi {
    @POST("https://api.service.example/edit/user/info")
    Flowable<HttpResult<EmptNetData>> updateUserInfo(@Body PersonalSet set);
}
