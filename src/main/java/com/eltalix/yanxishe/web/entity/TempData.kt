/*
 * Serializable key and value pair of nullable strings with no defaults, so both must be passed.
 */
package com.eltalix.yanxishe.web.entity

import java.io.Serializable

data class TempData(
        val key: String?,
        val value: String?

): Serializable
