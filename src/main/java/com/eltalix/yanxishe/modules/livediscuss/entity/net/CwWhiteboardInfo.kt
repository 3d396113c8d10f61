/*
 * Serializable whiteboard render details: page count, resolution text and a result URL.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class CwWhiteboardInfo(
    var pages: Int = 0,
    var resolution: String? = null,
    var result_url: String? = null,
) : Serializable
