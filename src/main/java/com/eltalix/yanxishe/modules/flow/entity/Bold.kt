/*
 * Serializable bold span described by a start and a length, read from the JSON keys of the same
 * names.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Bold(@SerializedName("start") val start: Int = 0,
                @SerializedName("length") val length: Int = 0
) : Serializable
