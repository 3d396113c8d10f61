/*
 * Gson-mapped editor settings: object key, hint, cached content, send-button text, length bounds
 * and an optional nested EditRefInfo. Every field is nullable and defaults to null, so missing
 * JSON keys stay null, and mixLength holds the min_length value.
 */
package com.eltalix.yanxishe.web.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EditorInfo(
        @SerializedName("obj_key")
        val objKey: String? = null,

        @SerializedName("hint")
        val editorHint: String? = null,

        @SerializedName("content")
        val editorCache: String? = null,

        @SerializedName("send_text")
        val btnText: String? = null,

        @SerializedName("max_length")
        val maxLength: Int? = null,
        @SerializedName("min_length")
        val mixLength: Int? = null,


        @SerializedName("ref")
        val refInfo: EditRefInfo? = null
) : Serializable
