/*
 * Serializable holder for an optional page URL and title, both defaulting to null.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class FlowHourseNote(
    val page_url:String? = null,
    val title:String? = null
):Serializable
