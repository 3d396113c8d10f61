package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeClassifyDoubleItemInfo
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeClassifyInfo

/**
 * One row of a stage on the summary wall: two classifications side by side, each its name and its
 * keywords. A row without a right classification leaves that half empty; the row's place in the
 * stage (first, last, only) rounds the matching corners of its background.
 */
class DiscussRoomV2ClassifyKeyWordDoubleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val left: View
    private val right: View

    init {
        inflate(context, R.layout.view_discuss_room_v2_classify_key_word_double_item, this)
        left = findViewById(R.id.cl_classify_left)
        right = findViewById(R.id.cl_classify_right)
    }

    fun setData(item: SummarizeClassifyDoubleItemInfo) {
        bindClassify(left, item.left_key_word)
        bindClassify(right, item.right_key_word)
        setBackgroundResource(
            when (item.location) {
                SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_FIRST -> R.drawable.shape_discuss_room_v2_classify_row_first
                SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_LAST -> R.drawable.shape_discuss_room_v2_classify_row_last
                SummarizeClassifyDoubleItemInfo.LOCATION_TYPE_SINGLE -> R.drawable.shape_discuss_room_v2_classify_row_single
                else -> R.drawable.shape_discuss_room_v2_classify_row_middle
            }
        )
    }

    private fun bindClassify(half: View, classify: SummarizeClassifyInfo?) {
        half.visibility = if (classify == null) View.INVISIBLE else View.VISIBLE
        classify ?: return
        half.findViewById<TextView>(R.id.tv_classify_name).text = classify.classify_name
        half.findViewById<SummarizeKeyWordListView>(R.id.cv_classify_key_words).setData(classify.classify_keyword_list)
    }
}
