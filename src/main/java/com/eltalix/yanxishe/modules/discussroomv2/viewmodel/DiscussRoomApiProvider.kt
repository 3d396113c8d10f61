/*
 * Each call to this lambda asks the ServiceLocator instance to create a DiscussRoomApi.
 */
package com.eltalix.yanxishe.modules.discussroomv2.viewmodel

import net.jalrenix.ServiceLocator
import api.DiscussRoomApi

private val DiscussRoomApiProvider: () -> DiscussRoomApi = {
    ServiceLocator.getInstance().create(DiscussRoomApi::class.java)
}
