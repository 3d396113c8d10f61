/*
 * Serializable holder of four nullable strings, all defaulting to null.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class UserSkuPayInfo (
        val back_img_url:String? = null,
        val jump_url:String? = null,
        val msg:String? = null,
        val title:String? = null
):Serializable
