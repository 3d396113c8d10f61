/*
 * Declares one parameterless Retrofit suspend GET that returns HDTopicClassifyListNetData inside
 * HttpResult.
 */
package app.see.topic

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.main.see.topic.entity.HDTopicClassifyListNetData
import retrofit2.http.GET

interface TopicApi {


    @GET("https://api.example/find/topic/list")
    suspend fun getTopicList(): HttpResult<HDTopicClassifyListNetData>


}
