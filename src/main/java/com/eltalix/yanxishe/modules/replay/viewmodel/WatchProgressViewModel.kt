/*
 * Sends playback progress to the server without reporting any result back. The companion holds its
 * own ViewModelStoreOwner, so the static pushWatchProgress gets one shared WatchProgressViewModel
 * from a single store that no screen owns, and passes the data to it. That instance makes the
 * network call in its viewModelScope on the IO dispatcher with the error toast turned off.
 */
package com.eltalix.yanxishe.modules.replay.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import api.ReplayApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.modules.replay.entity.net.post.PushWatchProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator

/**
 * 播放进度推送的VM
 *
 */
class WatchProgressViewModel : ViewModel(){

    companion object {
        /**
         * 单例的viewmodel的储存容器以及提供者
         */
        private val viewModelStoreOwner : ViewModelStoreOwner = object : ViewModelStoreOwner {
            // The store is created on first access and then reused, which keeps one
            // WatchProgressViewModel for all callers.
            val store by lazy { ViewModelStore() }
            override val viewModelStore: ViewModelStore get() = store
        }

        /**
         * 单例vmStoreOwner 的getter
         */
        fun getStoreOwner( ) = viewModelStoreOwner


        /**
         * 推送播放进度数据
         *
         */
        fun pushWatchProgress(watchProgress:PushWatchProgress?) {
            // 进度数据非空才推送到服务端
            if ( watchProgress != null) {
                // The owner is the same every time, so after the first call ViewModelProvider
                // returns the cached instance rather than building a new one.
                val viewModel = ViewModelProvider(getStoreOwner()
                ).get(WatchProgressViewModel::class.java)
                viewModel.pushWatchProgress(watchProgress)
            }
        }

    }



    private val apiLazy = lazy {
        ServiceLocator.getInstance().create(ReplayApi::class.java)
    }
    private val api by apiLazy



    /**
     * 推送播放进度
     */
    fun pushWatchProgress(watchProgress: PushWatchProgress){
        viewModelScope.launch(Dispatchers.IO) {
            // The result of apiCall is discarded, so a failed push is neither shown nor retried.
            apiCall(showErrorToast = false) { api.pushWatchProgress(watchProgress) }
        }

    }
}
