/*
 * Intercepts router navigation to "/discuss/transferrouting", always interrupting it and, when a
 * room id is present, asking the server for a page URL to navigate to instead. Other paths
 * continue unchanged. The lookup runs on the calling activity's lifecycle scope, so it happens
 * only when the postcard context is an AbsBaseActivity.
 */
package com.eltalix.yanxishe.arouter.interceptor

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import router.Router

@Interceptor(priority = 3, name = "DiscussRoom2 拦截器")
class Discuss2RoomIntercepter : IInterceptor {
    override fun init(context: Context?) {
    }

    private val mApi by lazy {
        ServiceLocator.getInstance()
                .create(DiscussRoomApi::class.java)
    }

    /**
     * Does nothing if the context is not an AbsBaseActivity; the coroutine is cancelled with that
     * activity's lifecycle.
     */
    private fun redirectDiscussRoom2(context: Context, roomId: String, isInvite: Int?) {
        (context as? AbsBaseActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            val result = apiCall(needGlobalToast = true) {
                mApi.getPageUrl(roomId, isInvite)
            }
            // A failed call yields null, so nothing is navigated; a null or blank page_url is
            // likewise ignored.
            val data = if (result is ResultState.Success) result.data else null
            data?.page_url?.let { pageUrl ->
                if (pageUrl.isNotBlank()) {
                    Router.getInstance().build(Uri.parse(pageUrl)).navigation()
                }
            }
        }
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        postcard?.run {
            val context: Context = context
            if (TextUtils.equals(path, "/discuss/transferrouting")) {
                val roomId = extras.getString("room_id")
                // A missing is_invite is sent as 0.
                val isInvite = extras.getInt("is_invite", 0)
                if (!roomId.isNullOrBlank()) {
                    redirectDiscussRoom2(context, roomId, isInvite)
                }
                // Interrupted even when room_id is blank, so this route never opens a page
                // directly.
                callback!!.onInterrupt(HandlerException("通过网络请求判断是跳转到哪里"))
                return
            }
        }
        callback?.onContinue(postcard)
    }
}
