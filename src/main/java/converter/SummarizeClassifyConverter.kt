package converter

import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeClassifyDoubleItemInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeClassifyInfo

/**
 * Lays a stage's classifications out two to a row for the summary wall: each row holds a left and
 * (unless the count is odd and it is the last row) a right classification, and says where it sits
 * (first, middle, last, or the only row).
 */
object SummarizeClassifyConverter {
    fun convert(classifyList: List<SummarizeClassifyInfo>): MutableList<SummarizeClassifyDoubleItemInfo> {
        val rows = classifyList.chunked(2)
        return rows.mapIndexed { index, pair ->
            val location = when {
                rows.size == 1 -> SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_SINGLE
                index == 0 -> SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_FIRST
                index == rows.size - 1 -> SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_LAST
                else -> SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_MIDDLE
            }
            SummarizeClassifyDoubleItemInfo(pair[0], pair.getOrNull(1), location)
        }.toMutableList()
    }
}
