/*
 * BaseEvent subclass wrapping one nullable SummarizeKeyWord value fixed at construction.
 */
package com.eltalix.yanxishe.modules.discussroomv2.event

import com.eltalix.broadcast.BaseEvent
import com.eltalix.yanxishe.modules.discussroomv2.entity.SummarizeKeyWord

class KeyWordOperaEvent(val keyWordData: SummarizeKeyWord?) : BaseEvent()
