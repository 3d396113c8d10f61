/*
 * Serializable pair of a nullable key and a nullable callback string, both required arguments.
 */
package com.eltalix.yanxishe.web.entity

import java.io.Serializable

data class TempGetData(
        val key: String?,
        val callback: String?
) : Serializable
