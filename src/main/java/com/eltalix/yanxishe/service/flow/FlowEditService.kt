/*
 * Defines a routed provider that opens pages by name and pushes JSON updates. The companion looks
 * up the registered implementation through Router and forwards each call to it.
 */
package com.eltalix.yanxishe.service.flow

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import router.Router

interface FlowEditService :IProvider {

    /** 通过页面名字跳转*/
    fun openFlowPage(pageName: String?)

    /** 数据更新*/
    fun updateFlow(json: JsonObject?)

    companion object FlowEditDispatcher {

        /** 更新数据**/
        fun sendFlowJson(json: JsonObject?) {
            // The lookup repeats on every call; when no provider is found, the safe call below
            // drops the data without any error.
            val flowEditService = Router.getInstance().getService(FlowEditService::class.java)

            flowEditService?.updateFlow(json)
        }

        /** 打开页面*/
        fun openFlowPage(pageName: String?) {
            val flowEditService = Router.getInstance().getService(FlowEditService::class.java)

            flowEditService?.openFlowPage(pageName)
        }
    }
}
