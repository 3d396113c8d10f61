/*
 * Holds one courseware entry and turns its flag fields into booleans, where only the number 1 or
 * the string "1" counts as true.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import android.text.TextUtils
import com.eltalix.yanxishe.entity.User
import java.io.Serializable

data class CoursewareItemData(
    var bind_user_basic_info: User? = null,
    var courseware_basic_obj: CoursewareWhiteboardInfo? = null,
    var current_play_is: Int = 0,
    var share_is: String? = null,
    var source_msg: String? = null,
    var has_share_right: Int = 0,
) : Serializable {
    companion object {
        const val HAD_SHARE = "1"
    }

    fun allowShare() = has_share_right == 1

    /**
     * A null share_is reads as not shared.
     */
    fun isHadShare() = TextUtils.equals(share_is, HAD_SHARE)

    fun isCurrentPlay() = current_play_is == 1

    // Read as properties too.
    @get:JvmName("currentPlayValue") val isCurrentPlay get() = isCurrentPlay()
    /**
     * The JvmName annotations keep these getters from clashing on the JVM with the functions of
     * the same name.
     */
    @get:JvmName("hadShareValue") val isHadShare get() = isHadShare()

}
