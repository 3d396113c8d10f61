package api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.base.EmptyPost
import com.eltalix.yanxishe.modules.customer.entity.net.Update
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The update check: the server compares the version the request carries (versionCode) with the
 * newest one.
 */
interface AppUpdateApi {
    @POST("https://api.service.example/app/check/update")
    suspend fun checkUpdate(@Body post: EmptyPost): HttpResult<Update>
}
