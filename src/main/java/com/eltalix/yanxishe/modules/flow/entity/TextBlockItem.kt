/*
 * Wraps a run of text items as one block and strips the blank leading and trailing lines of its
 * first and last items. It records how many lines it removed, so getNewLineStr can rebuild the
 * spacing between blocks. The init block edits the items' text in place, so any other holder of
 * those items also sees the trimmed text.
 */
package com.eltalix.yanxishe.modules.flow.entity

import java.io.Serializable
import java.util.regex.Pattern

open class TextBlockItem(
    val blockIndex: Int = 0,
    textlist: ArrayList<DealFlowTextItem>) : Serializable, IBlockItem {

    /**
     * Number of stripped newlines: none, exactly one, or two or more.
     */
    companion object {
        const val NEW_LINE_TYPE_NONE = 0
        const val NEW_LINE_TYPE_ONE = 1
        const val NEW_LINE_TYPE_MORE = 2
    }

    var first_new_line: Int = 0
    var last_new_line: Int = 0

    init {
        try {
            textlist.firstOrNull()?.let {
                // Matches two or more leading lines that hold only no-break, plain or ideographic
                // spaces, so "\n \nHi" becomes "Hi" with MORE.
                val pattern = Pattern.compile("^(((\u00A0| |\u3000)*\\n){2,})")
                val matcher = pattern.matcher(it.text)
                if (matcher.find()) {
                    it.text = matcher.replaceFirst("")
                    first_new_line = NEW_LINE_TYPE_MORE
                } else {
                    // Falls back to a single such line, giving ONE.
                    val pattern = Pattern.compile("^(((\u00A0| |\u3000)*\\n){1})")
                    val matcher = pattern.matcher(it.text)
                    if (matcher.find()) {
                        it.text = matcher.replaceFirst("")
                        first_new_line = NEW_LINE_TYPE_ONE
                    }
                }
            }
            textlist.lastOrNull()?.let {
                // Applies the same rule at the end, so "Hi\n\n" becomes "Hi" with MORE.
                val pattern = Pattern.compile("((\\n(\\u00A0|\\u0020|\\u3000)*){2,})$")
                val matcher = pattern.matcher(it.text)
                if (matcher.find()) {
                    it.text = matcher.replaceFirst("")
                    last_new_line = NEW_LINE_TYPE_MORE
                } else {
                    val pattern = Pattern.compile("((\\n(\\u00A0|\\u0020|\\u3000)*){1})$")
                    val matcher = pattern.matcher(it.text)
                    if (matcher.find()) {
                        it.text = matcher.replaceFirst("")
                        last_new_line = NEW_LINE_TYPE_ONE
                    }
                }
            }
        } catch (e: Exception) {
            // On failure the flags keep whatever value was set so far.
            e.printStackTrace()
        }
    }

    val list: ArrayList<DealFlowTextItem> = textlist

    override fun getNewLineStr(hadNewLine: Boolean, lastTextBlockItem: IBlockItem?): String {
        return when {
            hadNewLine -> "\n"
            lastTextBlockItem is TextBlockItem -> {
                when {
                    list.isEmpty() -> "\n"
                    // Uses two breaks if this block began with several newlines, if both sides had
                    // one each, or if the previous block ended with several. So ONE after ONE
                    // gives "\n\n", and ONE after NONE gives "\n".
                    first_new_line == NEW_LINE_TYPE_MORE
                            || (first_new_line == NEW_LINE_TYPE_ONE
                            && (lastTextBlockItem as? TextBlockItem)?.last_new_line == NEW_LINE_TYPE_ONE)
                            || (lastTextBlockItem as? TextBlockItem)?.last_new_line == NEW_LINE_TYPE_MORE -> "\n\n"
                    else -> "\n"
                }
            }
            lastTextBlockItem is ListBlockItem -> {
                when {
                    first_new_line != NEW_LINE_TYPE_NONE -> "\n\n"
                    else -> "\n"
                }
            }
            else -> "\n"
        }
    }
}
