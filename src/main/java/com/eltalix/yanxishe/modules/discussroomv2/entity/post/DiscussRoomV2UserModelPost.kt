/*
 * Holds an optional list of Convergence values alongside whatever BasePost carries.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity.post

import com.eltalix.yanxishe.base.BasePost
import unnamed.Convergence

class DiscussRoomV2UserModelPost(var convergences: List<Convergence>? = null) : BasePost()
