/*
 * Holds an ordered or unordered list of text items and picks the separator placed before it.
 */
package com.eltalix.yanxishe.modules.flow.entity

import java.io.Serializable

open class ListBlockItem(val isOrder: Boolean = false, val list: ArrayList<TextBlockItem>) : Serializable, IBlockItem {

    override fun getNewLineStr(hadNewLine: Boolean, lastTextBlockItem: IBlockItem?): String {
        return when {
            hadNewLine -> "\n"
            // A text block whose trailing newlines were stripped gets a blank line before the
            // list.
            lastTextBlockItem is TextBlockItem
                    && lastTextBlockItem.last_new_line != TextBlockItem.NEW_LINE_TYPE_NONE -> "\n\n"
            else -> "\n"
        }
    }

}
