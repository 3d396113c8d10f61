/*
 * Holds a marked span of subtitle indices along with its start time and two counts,
 * `my_effect_num` and `other_effect_num`. Equality and hashing look only at the start and end
 * indices and at whether `my_effect_num` is positive, so spans that differ only in other fields
 * are equal. `compareTo` first places self-marked spans after the rest, then orders spans by how
 * they nest.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.connect.bean.BaseNetData

/**
 * Description: 标注的开始点开始时间结束时间
 *
 *
 */
data class Effect(val start_index: Int, var end_index: Int, val start_time: Int,
               val effect: Int, val effect_id: String?, var other_effect_num: Int,
               var my_effect_num: Int, var img_list: ArrayList<String>?,
               val sentence_note_count: Int, val sentence_id: String?, val video_id: String?, val course_id:String?,
               val effect_ids: List<String>?) : BaseNetData(), Comparable<Effect> {

    fun contains(index: Int): Boolean {
        // Both ends are inclusive: a span from 3 to 5 contains 3, 4 and 5.
        return index <= end_index && start_index <= index
    }

    override fun equals(other: Any?): Boolean {
        val effect = other as? Effect
        return effect != null && isSelfAction() == effect.isSelfAction()
            && start_index == effect.start_index && end_index == effect.end_index
    }

    override fun hashCode(): Int {
        // Uses the same three values as `equals`, so equal effects always share a hash.
        return (start_index * 31 + end_index) * 31 + isSelfAction().hashCode()
    }

    fun isInvalid(): Boolean {
        // An effect with zero or negative counts on both sides is invalid.
        return !(my_effect_num > 0 || other_effect_num > 0)
    }

    fun isSelfAction(): Boolean {
        return my_effect_num > 0
    }

    override fun compareTo(other: Effect): Int {
        // A self-marked effect compares greater than one that is not self-marked, so it sorts last
        // in ascending order.
        val diff = if (my_effect_num > 0 && other.my_effect_num <= 0) {
            1
        } else if (my_effect_num <= 0 && other.my_effect_num > 0) {
            -1
        } else {
            // When both effects share the same self flag, the outer span sorts first: a span from
            // 2 to 8 compared with one from 3 to 5 gives -1.
            if (start_index == other.start_index && end_index == other.end_index) {
                0
            } else if (start_index <= other.start_index && end_index > other.end_index) {
                -1
            } else if (start_index < other.start_index && end_index >= other.end_index) {
                -1
            } else if (other.start_index <= start_index && other.end_index >= end_index) {
                1
            } else if (start_index < other.start_index) {
                1
            } else {
                -1
            }
        }
        return diff
    }

    override fun hasMoreData() = false
}
