/*
 * Defines a fixed table of five emotes, each pairing an image resource and a numeric id with a
 * Lottis animation file name. The companion fills a list in id order and a lookup map by id once,
 * when the class is first used.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import com.eltalix.yanxishe.livediscuss.R
import java.io.Serializable

data class EmoteData(val imgResId: Int = 0, val imgId: Int = 0, val emoteLottisName: String? = null) : Serializable {

    companion object {
        const val EMOTE_0 = 0
        const val EMOTE_1 = 1
        const val EMOTE_2 = 2
        const val EMOTE_3 = 3
        const val EMOTE_4 = 4

        val emotes: ArrayList<EmoteData>

        val emotesById: HashMap<Int, EmoteData>

        init {
            emotes = arrayListOf()
            emotes.add(EmoteData(R.mipmap.discuss_room_v2_emote_0, EMOTE_0, "discuss_room_v2_lottis_res_is_emote_0.json"))
            emotes.add(EmoteData(R.mipmap.discuss_room_v2_emote_1, EMOTE_1, "discuss_room_v2_lottis_res_is_emote_1.json"))
            emotes.add(EmoteData(R.mipmap.discuss_room_v2_emote_2, EMOTE_2, "discuss_room_v2_lottis_res_is_emote_2.json"))
            emotes.add(EmoteData(R.mipmap.discuss_room_v2_emote_3, EMOTE_3, "discuss_room_v2_lottis_res_is_emote_3.json"))
            emotes.add(EmoteData(R.mipmap.discuss_room_v2_emote_4, EMOTE_4, "discuss_room_v2_lottis_res_is_emote_4.json"))

            // Built from the list, so each id maps to one entry; a repeated imgId would keep only
            // the last one added.
            emotesById = hashMapOf()
            emotes.forEach { data ->
                emotesById[data.imgId] = data
            }
        }
    }
}
