/*
 * Serializable holder of an optional icon URL, page URL and title.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class MineItem(
        val icon_url: String? = null,
        val page_url: String? = null,
        val title: String? = null
) : Serializable
