/*
 * Retrofit service the interceptor calls to turn a room id and invite flag into a page URL.
 */
package com.eltalix.yanxishe.arouter.interceptor

import com.eltalix.connect.HttpResult
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscussRoomApi {
    @GET("https://api.example/discuss_room/page_url")
    suspend fun getPageUrl(
        @Query("room_id") roomId: String?,
        @Query("is_invite") isInvite: Int?
    ): HttpResult<DiscussRoom2PageUrlData>
}
