/*
 * Serializable courseware metadata nested in CoursewareItemData, pairing id, name, type and owner
 * with whiteboard details.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable

data class CoursewareWhiteboardInfo(
    var courseware_id: String? = null,
    var courseware_name: String? = null,
    var courseware_type: Int = 0,
    var user_id: String? = null,
    var whiteboard_obj: CwWhiteboardInfo? = null,
) : Serializable
