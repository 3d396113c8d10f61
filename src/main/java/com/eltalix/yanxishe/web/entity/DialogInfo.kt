/*
 * Serializable dialog title and content; both default to empty strings rather than null.
 */
package com.eltalix.yanxishe.web.entity

import java.io.Serializable

data class DialogInfo(
        var title: String? = "",
        var content: String? = ""
): Serializable
