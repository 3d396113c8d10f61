package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

/**
 * 往课程里改变用户身份的请求的操作.
 */
data class ChangeUserIdentityPost(
        /*
        * 这门课的id
        * */
        val course_id: String? = null,
        /*
        * 用户的id集合.
        * */
        val identity_user_id_strs: String? = null,
        /*
        * 即将改变的权限.
        * */
        val user_identity_type: Int = 0): Serializable
{
}
