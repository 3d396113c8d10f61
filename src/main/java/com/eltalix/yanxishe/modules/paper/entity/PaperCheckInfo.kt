/*
 * Extends PaperFlow with four integer constants, 1 to 4, naming check states; its uniqueKey is
 * computed from the instance by UniqueKeys.keyOf.
 */
package com.eltalix.yanxishe.modules.paper.entity

import listitem.UniqueKeys

class PaperCheckInfo: PaperFlow() {
    companion object {
        const val CHECK_TYPE_UNSUBMIT = 1
        const val CHECK_TYPE_UNREVIEW = 2
        const val CHECK_TYPE_REVIEW_FAILED = 3
        const val CHECK_TYPE_REVIEW_SUCCESS = 4
    }

    override val uniqueKey: String
        get() = UniqueKeys.keyOf(this)
}
