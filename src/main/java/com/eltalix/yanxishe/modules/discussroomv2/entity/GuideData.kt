/*
 * A title with an optional list of guide text lines.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class GuideData(val title: String? = null, val guideList: MutableList<String>? = null) : Serializable
