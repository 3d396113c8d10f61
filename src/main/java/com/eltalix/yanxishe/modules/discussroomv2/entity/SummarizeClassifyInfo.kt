/*
 * Holds one classification so it can be serialized: its name, the nullable list of
 * SummarizeKeyWord entries under it, and the discuss room, step and stage ids it belongs to.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be built with no arguments; step_id and
 * stage_id are non-null and default to 0.
 */
data class SummarizeClassifyInfo(  /**
              * 分类中key_word集合
              */
                                 var classify_keyword_list: List<SummarizeKeyWord>? = null,
                                 /**
                                  * 分类名
                                  */
                                 var classify_name: String? = null,
                                 /**
                                  * 讨论间id
                                  */
                                 var discuss_room_id: String? = null,
                                 /**
                                  * 步骤id
                                  */
                                 var step_id: Int = 0,
                                 var stage_id: Int = 0) : Serializable
