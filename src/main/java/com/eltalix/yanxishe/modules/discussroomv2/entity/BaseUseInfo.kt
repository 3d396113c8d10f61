/*
 * Open serializable base carrying a user's name, id and head image, all nullable.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

open class BaseUseInfo : Serializable {
    var user_name: String? = null
    var user_id: String? = null
    var head_img: String? = null


}
