/*
 * Wraps the room list response with the room rows, total room and user counts, and a discuss_id.
 * getList hands room_list to the shared list base class.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.net

import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.modules.livediscuss.discussgroup.entity.item.GroupItem

data class CommunicateRoomListNetData(

    val room_list: List<GroupItem>? = null,
    val total_room_num: Int = 0,
    val total_user_num: Int = 0,
    val discuss_id: String? = null

) : BaseListNetData<GroupItem>() {
    /**
     * Returns null when the response carried no room_list.
     */
    override fun getList(): List<GroupItem>? {
        return room_list
    }
}
