/*
 * Binds emote entries into a quick adapter by setting each row's WebImageView from the entry's
 * drawable resource id; each row must contain a view with id iv_emote.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.EmoteData

class DiscussRoomV2EmotePopWindowInitView1 protected constructor() :
        BaseQuickAdapter<EmoteData, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, item: EmoteData) {
        helper.getView<WebImageView>(R.id.iv_emote).setImageResource(item.imgResId)
    }
}
