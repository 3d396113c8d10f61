/*
 * Handles flow edit requests that arrive through the router service. A JSON string is parsed into
 * a FlowUpdateInfo and broadcast on the RxBus. A JsonObject is handed directly to
 * EditViewModel.saveEdit.
 */
package com.eltalix.yanxishe.modules.flow

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.eltalix.yanxishe.modules.flow.baseevent.FlowUpdateEvent
import com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo
import com.eltalix.yanxishe.modules.flow.viewmodel.EditViewModel
import com.eltalix.yanxishe.service.flow.FlowEditService
import util.DataCache
import app.event.RxBus

@Route(path = "/flowservice/flow")
class FlowEditServiceImp : FlowEditService {
    override fun openFlowPage(info: String?) {
        // A null string is ignored. Malformed JSON is caught and only logged, so no event is
        // posted.
        try {
            info?.let {
                val flowUpdateInfo = DataCache.ofGson().fromJson(info, FlowUpdateInfo::class.java)
                FlowEditServiceImp.postUpdate(flowUpdateInfo)
            }
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    override fun updateFlow(info: JsonObject?) {
        EditViewModel.saveEdit(info)
    }

    override fun init(context: Context?) {

    }

    companion object {
        /**
         * Wraps a non-null update in a FlowUpdateEvent for bus subscribers. A null update does
         * nothing.
         */
        fun postUpdate(info: FlowUpdateInfo?){
            info?.let { RxBus.getInstance().post(FlowUpdateEvent(it)) }
        }
    }
}
