/*
 * Serializable submit-button state whose visible, enable and text fields are all nullable strings.
 */
package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

 data class SubmitButtonInfo(
    var visible: String? = "",
    var enable: String? = "",
    var text: String? = ""
 ) : Serializable
