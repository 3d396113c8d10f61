/*
 * Serializable name and code pair, both nullable and defaulting to empty strings.
 */
package com.eltalix.yanxishe.web.jsinterface.dialog

import java.io.Serializable

data class WebOperation(
        var name : String? = "",
        var code: String? = ""
) : Serializable
