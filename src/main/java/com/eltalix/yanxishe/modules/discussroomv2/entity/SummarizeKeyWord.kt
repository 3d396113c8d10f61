/*
 * Holds one collected keyword so it can be serialized: its text and classification name, the ids
 * of its user, source and sub-source, a word-cloud flag, a client-side check flag, and the step
 * and stage it belongs to.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

import java.io.Serializable

/**
 * Every property is a var with a default. The generated equals and hashCode compare all of them,
 * couldCheck included. couldCheck, step_no and stage_id are nullable and default to false or 0,
 * while is_wall and source_type are non-null Ints that default to 0. Here stage_id is Int?,
 * whereas in SummarizeClassifyInfo it is a non-null Int.
 */
data class SummarizeKeyWord(var classify_name: String? = null,
                            /**
                             * 收集关键词id
                             */
                            var collect_keyword_id: String? = null,
                            /**
                             * 是否是词云
                             */
                            var is_wall: Int = 0,
                            /**
                             * 关键词
                             */
                            var keyword: String? = null,
                            /**
                             * 用户id
                             */
                            var keyword_user_id: String? = null,
                            /**
                             * 关键词来源类型
                             */
                            var source_type: Int = 0,
                            var sub_source_id: String? = null,
                            /**
                             * 主贴id
                             */
                            var source_id: String? = null,
                            /**
                             * 前端处理字段
                             */
                            var couldCheck: Boolean? = false,
                            /**
                             * 属于第几个步骤
                             */
                            var step_no: Int? = 0,
                            /**
                             * 属于第几个阶段
                             */
                            var stage_id: Int? = 0) : Serializable
