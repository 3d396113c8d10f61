/*
 * Binds each topic tab bean into an item_topic_tab2 row: a mark image from topic_img, the topic
 * name, and the preformatted publish and echo count strings. A null item leaves the recycled row's
 * previous content in place.
 */
package com.eltalix.yanxishe.modules.main.see.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import util.DensityHelper

class TopicTabAdapter2 : BaseQuickAdapter<HDTopicTabNetData.TopicTabBean, BaseViewHolder>(R.layout.item_topic_tab2) {

    override fun convert(helper: BaseViewHolder, item: HDTopicTabNetData.TopicTabBean?) {
        item?.apply {
            helper.getView<WebImageView>(R.id.webimg_topic_mark)?.setImageUrl(topic_img)
            // Caps the name width at half the screen width; for example, a screen width of 1080
            // gives a maxWidth of 540.
            helper.getView<TextView>(R.id.tv_topic_name)?.maxWidth = DensityHelper.getInstance().getScreenWidth(mContext) / 2
            helper.setText(R.id.tv_topic_name, topic_name)
            helper.setText(R.id.tv_topic_act_flow, publish_num_str)
            helper.setText(R.id.tv_topic_act_callback, echo_num_str)
        }

    }
}
