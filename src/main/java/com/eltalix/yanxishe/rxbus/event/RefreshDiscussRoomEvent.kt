/*
 * Event object whose only payload is a nullable room id; data-class equality compares that id.
 */
package com.eltalix.yanxishe.rxbus.event

import com.eltalix.broadcast.BaseEvent

data class RefreshDiscussRoomEvent(
    val roomId: String?,
) : BaseEvent()
