package com.eltalix.yanxishe.modules.customer.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * The profile edit: name, introduction and, when a new avatar was uploaded, its address.
 */
class PersonalSet : BasePost() {
    var user_name: String? = null
    var sign_info: String? = null
    var head_img: String? = null
}
