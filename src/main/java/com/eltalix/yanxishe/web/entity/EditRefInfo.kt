/*
 * Gson-mapped reference data from the JSON keys prefix, user_name, keyword and content, with a
 * check for whether it has anything in it.
 */
package com.eltalix.yanxishe.web.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EditRefInfo(
        @SerializedName("prefix")
        val prefix: String? = null,

        @SerializedName("user_name")
        val toUserName: String? = null,

        @SerializedName("keyword")
        val refKeyWord: String? = null,

        @SerializedName("content")
        val refContent: String? = null
) : Serializable {

    /**
     * The prefix is not checked: this is true only when the content, user name and keyword are
     * each null, empty or whitespace only.
     */
    fun isEmptyData(): Boolean {

        return (refContent.isNullOrBlank() && toUserName.isNullOrBlank() && refKeyWord.isNullOrBlank())
    }
}
