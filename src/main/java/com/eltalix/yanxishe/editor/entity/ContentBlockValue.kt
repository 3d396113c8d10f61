/*
 * Serializable holder pairing a key code with a params string, both nullable.
 */
package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

data class ContentBlockValue(
    var keyCode: String? = "",
    var params: String?,
) : Serializable
