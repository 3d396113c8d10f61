/*
 * Pairs two SummarizeClassifyInfo values, either of which may be null, with an Int location code,
 * and can be serialized.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class SummarizeClassifyDoubleItemInfo(val left_key_word: SummarizeClassifyInfo? = null,
                                           val right_key_word: SummarizeClassifyInfo? = null,
                                           val location: Int = LOCATION_TYPE_MIDDLE) : Serializable {


    /**
     * The location codes are the Ints 1 to 4; an instance built without a location gets
     * LOCATION_TYPE_MIDDLE.
     */
    companion object {
        const val LOCATION_TYPE_FIRST = 1
        const val LOCATION_TYPE_MIDDLE = 2
        const val LOCATION_TYPE_LAST = 3
        const val LOCATION_TYPE_SINGLE = 4
    }

}
