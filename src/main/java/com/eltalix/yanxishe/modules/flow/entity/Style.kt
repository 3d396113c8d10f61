/*
 * Holds an optional list of Bold entries read from the JSON key bold.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Style(
    @SerializedName("bold") val bold: List<Bold>? = null
) : Serializable
