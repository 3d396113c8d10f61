/*
 * Base keyword record that can be serialized and carries room, user and keyword fields.
 * creatKeywordId gives it a numeric id from a shared generator, and each call replaces the earlier
 * id.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

open class KeyWordData(
    var discuss_room_id: String? = null,
    var user_info: DiscussRoomV2Anchor? = null,
    var keyword: String? = null,
    var sub_source_id: String? = null,
) : Serializable {
    var keywordUUId: Long = 0
    var width : Int = 0
    fun creatKeywordId(){
        keywordUUId = nextKeywordId()
    }

    companion object {

        private var sequence = 0L
        private var lastTimeMillis = System.currentTimeMillis()

        // Timestamp in the upper bits, a per-millisecond sequence in the lower 20 bits.
        @Synchronized
        fun nextKeywordId(): Long {
            val timeMillis = System.currentTimeMillis()
            if (timeMillis == lastTimeMillis) {
                // The mask wraps the count back to 0 after 0xFFFFF, so more than 1,048,576 ids in
                // one millisecond would repeat earlier ones.
                sequence = (sequence + 1) and 0xFFFFF
            } else {
                sequence = 0
            }
            lastTimeMillis = timeMillis
            // Only the low 43 bits of the time are kept, so the shift by 20 leaves the sign bit
            // clear.
            return ((timeMillis and 0x7FFFFFFFFFFL) shl 20) or sequence
        }
    }
}
