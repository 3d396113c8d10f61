/*
 * Sends edited flow JSON to upsertFlow from a ViewModel kept in a process-wide ViewModelStore held
 * by the companion object, so the request runs in a viewModelScope that is not tied to any screen.
 * The static saveEdit skips null input and forwards to the single EditViewModel in that store. The
 * instance saveEdit reads "type" and "is_update", tries the request up to three times with a 500
 * ms pause after each non-success, and on success may post a FlowUpdateInfo to FlowEditServiceImp
 * on the main thread.
 */
package com.eltalix.yanxishe.modules.flow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import api.flow.FlowApi
import com.google.gson.JsonObject
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.flow.FlowEditServiceImp
import com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.jalrenix.ServiceLocator

/**
 *    desc   : 编辑流信息
 */

class EditViewModel : ViewModel() {

    /**
     * Created on first use inside a save, not when the ViewModel is constructed.
     */
    private val mFlowApi: FlowApi by lazy {
        ServiceLocator.getInstance().create(FlowApi::class.java)
    }

    /**
     * 保存编辑内容，请求失败时最多尝试 3 次
     */
    fun saveEdit(flowPost: JsonObject) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // -1000 marks a missing "type"; with no "type" key nothing is sent at all.
                var type = -1000
                if (flowPost.has("type")) {
                    // A non-numeric value makes asInt throw, which jumps to the catch below, so no
                    // request is tried.
                    type = flowPost["type"].asInt
                }

                // A missing "is_update" counts as 0.
                var isUpdate = 0
                if (flowPost.has("is_update")) {
                    isUpdate = flowPost["is_update"].asInt
                }
                if (type != -1000) {

                    // count rises before each call, so there are at most three calls; fail, fail,
                    // success means two 500 ms waits.
                    var count = 0
                    while (count < 3) {
                        count += 1

                        when (val data = apiCall(showErrorToast = false) { mFlowApi.upsertFlow(flowPost) }) {
                            is ResultState.Success -> {
                                // A success whose flow_info is null posts nothing but still ends
                                // the loop.
                                data.data?.flow_info?.let { flow ->
                                    withContext(Dispatchers.Main) {
                                        // Types 1 and 3 always post; any other type posts only if
                                        // the request or the response has is_update 1. For
                                        // example, type 2 with both at 0 posts nothing.
                                        if (type == 1 || type == 3) {
                                            FlowEditServiceImp.postUpdate(
                                                FlowUpdateInfo(
                                                    type,
                                                    flow
                                                )
                                            )
                                        } else {
                                            if (isUpdate == 1 || data.data?.is_update == 1) {
                                                FlowEditServiceImp.postUpdate(
                                                    FlowUpdateInfo(
                                                        type,
                                                        flow
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                return@launch
                            }
                            else -> {
                                // After the third non-success the loop ends silently, with no post
                                // and no error.
                                delay(500)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception ends the whole save, including the remaining tries; it is only
                // printed.
                ex.printStackTrace()
            }
        }
    }

    companion object {

        /**
         * Held in the companion object, so one store lives for the whole process, outside any
         * Activity or Fragment lifecycle.
         */
        private var editViewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
            val mViewModelStore: ViewModelStore by lazy {
                ViewModelStore()
            }

            override val viewModelStore: ViewModelStore get() {
                return mViewModelStore
            }
        }

        fun getViewModelStoreOwner(): ViewModelStoreOwner {
            return editViewModelStoreOwner
        }

        fun saveEdit(flowPost: JsonObject?) {
            if (flowPost == null) return

            // The same store and class always give back the same EditViewModel, so every save
            // shares one instance and each call launches its own coroutine.
            ViewModelProvider(getViewModelStoreOwner()).get(EditViewModel::class.java).saveEdit(flowPost)
        }

    }


}
