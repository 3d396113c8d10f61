/*
 * Binds each KeyWord into a keyword row: the word is styled by its selected flag, and a hot-marker
 * frame shows a remote icon, a hot-number label, or nothing.
 */
package com.eltalix.yanxishe.modules.main.see.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.entity.KeyWord
import util.ResourceUtils

class KeyWordAdapter : BaseQuickAdapter<KeyWord, BaseViewHolder>(R.layout.item_topic_deital_keyword, null) {

    override fun convert(helper: BaseViewHolder, item: KeyWord?) {

        item?.apply {
            // setGone(id, true) makes a view visible; these resets undo hiding left over from the
            // previous item bound to this recycled holder.
            helper.setGone(R.id.tv_word,true)
            helper.setGone(R.id.fl_word_icon,true)
            helper.setText(R.id.tv_word, word)

            // 判断选中
            if (selected == true) {
                // A null selected flag gets the unselected styling below.
                helper.setTextColor(R.id.tv_word, ResourceUtils.getColor(R.color.LIGHT_White_01))
                helper.setBackgroundRes(R.id.tv_word, R.drawable.bg_keyword_select_yes)
            } else {
                helper.setTextColor(R.id.tv_word, ResourceUtils.getColor(R.color.LIGHT_Black_01))
                helper.setBackgroundRes(R.id.tv_word, R.drawable.bg_keyword_select_no)
            }

            helper.setGone(R.id.fl_word_icon, true)

            // 判断热度, 优先热图标, 其次热数字
            if (!item.hotIconUrl.isNullOrEmpty()) {
                // A non-empty icon URL wins even when hotNum is also set.
                helper.setGone(R.id.tv_hot_num, false)
                helper.setGone(R.id.img_hot_icon, true)
                helper.getView<WebImageView>(R.id.img_hot_icon)?.setImageUrl(item.hotIconUrl)

            } else if (!item.hotNum.isNullOrEmpty()) {
                helper.setGone(R.id.tv_hot_num, true)
                helper.setGone(R.id.img_hot_icon, false)
                helper.setText(R.id.tv_hot_num, item.hotNum)

            }else{
                // With neither hot value, the whole marker frame is hidden.
                helper.setGone(R.id.fl_word_icon, false)
            }

        }
    }
}
