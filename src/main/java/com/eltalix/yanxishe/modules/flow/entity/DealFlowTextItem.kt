package com.eltalix.yanxishe.modules.flow.entity

import java.io.Serializable

/**
 * Only the constructor argument is normalized; a later assignment to text is stored unchanged.
 */
open class DealFlowTextItem(text: CharSequence? = null, val isBold: Boolean = false) : Serializable {
    // Collapses three or more (possibly whitespace-padded) line breaks into a single blank line
    var text: CharSequence? = text?.run {
        "(((\u00a0| |\u3000)*\\n){3,})".toRegex().replace(this, "\n\n")
    }
}
