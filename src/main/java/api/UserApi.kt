package api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.base.EmptyPost
import com.eltalix.yanxishe.entity.UserDetail
import com.eltalix.yanxishe.entity.UserToken
import com.eltalix.yanxishe.modules.customer.entity.net.Update
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user's account: a user's details (the signed-in user's own when no id is given),
 * the session token's renewal, signing out, and the update check.
 */
interface UserApi {
    @GET("https://api.service.example/get/user/detail")
    suspend fun getUserDetail(@Query("target_user_id") userId: String?): HttpResult<UserDetail>

    @POST("https://api.service.example/refresh/token")
    suspend fun refreshToken(@Body post: EmptyPost): HttpResult<UserToken>

    @POST("https://api.service.example/logout")
    suspend fun logout(@Body post: LogoutData): HttpResult<EmptNetData>

    /** The same check as AppUpdateApi's: whether a newer version than this one exists. */
    @POST("https://api.service.example/app/check/update")
    suspend fun checkUpdate(@Body post: EmptyPost): HttpResult<Update>
}
