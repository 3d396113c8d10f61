/*
 * Wraps a mutable ArrayList of KeyWordData entries; Java serialization of it fails unless each
 * entry is serializable too.
 */
package com.eltalix.yanxishe.modules.discussroomv2.message

import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData

import java.io.Serializable
import java.util.ArrayList

data class DiscussRoomV2KeyWordListMessage(
        val keyword_list: ArrayList<KeyWordData>
) : Serializable
