/*
 * Turns a flow's rich-text items into display blocks. toBlockItems walks the items in order and
 * passes each text, and each entry of a list, to splitBoldText, which cuts the string into plain
 * and bold segments by the style's bold ranges. A bad range inside one string leaves just that
 * string unstyled instead of failing the whole conversion.
 */
package flow.richtext

import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.modules.flow.entity.Bold
import com.eltalix.yanxishe.modules.flow.entity.DealFlowTextItem
import com.eltalix.yanxishe.modules.flow.entity.IBlockItem
import com.eltalix.yanxishe.modules.flow.entity.ListBlockItem
import com.eltalix.yanxishe.modules.flow.entity.RichTextItem
import com.eltalix.yanxishe.modules.flow.entity.Style
import com.eltalix.yanxishe.modules.flow.entity.TextBlockItem

fun toBlockItems(richTextItems: List<RichTextItem>): ArrayList<IBlockItem> {
    val items = ArrayList<IBlockItem>()
    richTextItems.forEachIndexed({ index, richTextItem ->
        when (richTextItem.resourceType) {
            "Text" -> {
                // A text block's number is its position in the output list, which counts list
                // blocks too; items of any other type add nothing.
                val textItems = splitBoldText(richTextItem.text, richTextItem.style)
                items.add(TextBlockItem(items.size, textItems))
            }
            "List" -> {
                val subItems = ArrayList<TextBlockItem>()
                richTextItem.listItems?.forEach { subItem ->
                    val textItems = splitBoldText(subItem.text, subItem.style)
                    subItems.add(TextBlockItem(0, textItems))
                }
                // An order of 1 marks the list as ordered; any other value gives an unordered
                // list.
                items.add(ListBlockItem(richTextItem.order == 1, subItems))
            }
        }
    })
    return items
}

/**
 * Splits [text] into plain and bold segments according to the bold ranges of [style].
 */
fun splitBoldText(text: String?, style: Style?): ArrayList<DealFlowTextItem> {
    val strList = ArrayList<DealFlowTextItem>()
    if (text.isNullOrBlank()) {
        return strList
    }
    try {
        var lastBold: Bold? = null
        if (style?.bold.isNullOrEmpty()) {
            strList.add(DealFlowTextItem(text, false))
        } else {
            // Ranges must be sorted by start and must not overlap. For example, "abcdefgh" with
            // bold (start 1, length 2) and (start 5, length 1) gives "a", bold "bc", "de", bold
            // "f", then "gh".
            style?.bold?.forEachIndexed({ index, bold ->
                var lastStart = 0
                if (lastBold != null) {
                    lastStart = lastBold!!.length + lastBold!!.start
                }
                if (bold.start != lastStart) {
                    strList.add(DealFlowTextItem(text.subSequence(lastStart, bold.start), false))
                }
                strList.add(DealFlowTextItem(text.subSequence(bold.start, bold.start + bold.length), true))

                if (index == style!!.bold!!.size - 1) {
                    if (bold.start + bold.length < text.length) {
                        strList.add(DealFlowTextItem(text.subSequence(bold.start + bold.length, text.length), false))
                    }
                }
                lastBold = bold
            })
        }

    } catch (e: Exception) {
        e.printStackTrace()
        KLogger.logThrowable("flow 列表富文本处理", e)

        // Clearing drops segments already added, so a range past the end of the text, or one that
        // starts before the previous range ends, leaves the whole text as one plain segment.
        strList.clear()
        strList.add(DealFlowTextItem(text, false))
    }
    return strList
}
