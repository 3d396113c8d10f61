/*
 * A serializable sort option with a display name and a sort type that defaults to 1.
 */
package com.eltalix.yanxishe.modules.main.see.entity

import java.io.Serializable

data class FlowSortInfo(
        val sort_name: String? = null,
        val sort_type: Int = 1
) : Serializable
