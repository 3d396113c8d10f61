package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

/**
 * 讲师的详细信息.
 */
data class TeacherObj(
        /*
        * 老师的头像.
        * */
        val head_image: String? = null,
        /*
        * 老师的名字.
        * */
        val name: String? = null,
        /*
        * 老师的职位.
        * */
        val position: String? = null):Serializable
