/*
 * Serializable id with an optional list of WebOperation entries; the list defaults to null.
 */
package com.eltalix.yanxishe.web.jsinterface.dialog

import java.io.Serializable

data class WebOperationsInfo(
        var id : String? = "",
        var option_list : List<WebOperation>? = null
) : Serializable
