/*
 * Bus event carrying a flow update. The companion constants number the add, change and remove
 * update types.
 */
package com.eltalix.yanxishe.modules.flow.baseevent

import com.eltalix.broadcast.BaseEvent
import com.eltalix.yanxishe.modules.flow.entity.FlowUpdateInfo

data class FlowUpdateEvent(val updateInfo: FlowUpdateInfo? = null) : BaseEvent(){
    companion object{
        const val UPDATE_TYPE_ADD = 1
        const val UPDATE_TYPE_CHANGE = 2
        const val UPDATE_TYPE_REMOVE = 3
    }
}
