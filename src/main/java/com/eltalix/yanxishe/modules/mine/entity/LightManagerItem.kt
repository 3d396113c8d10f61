/*
 * Serializable name-and-URL pair; both fields are nullable and default to null.
 */
package com.eltalix.yanxishe.modules.mine.entity

import java.io.Serializable

data class LightManagerItem(
        val menu_name:String?=null,
        val menu_page_url:String?=null
):Serializable
