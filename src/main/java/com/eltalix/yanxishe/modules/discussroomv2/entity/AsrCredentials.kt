/*
 * Serializable holder of a secret id, key and token, all defaulting to null.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

data class AsrCredentials(
    val secret_id: String? = null,
    val secret_key: String? = null,
    val token: String? = null,
) : Serializable
