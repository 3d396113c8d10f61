/*
 * Serializable wrapper for an ordered list of flow steps.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class FlowModule(
    val steps: List<FlowModuleStep>
) : Serializable
