/*
 * Binds each topic to a list row showing its name, publish count, an optional echo count and its
 * icon, and sends taps to the topic's page. The echo count and its separator appear only when the
 * count is not blank. A tap parses page_url as a URI and hands it to ARouter for navigation.
 */
package com.eltalix.yanxishe.modules.main.see.topic

import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.topic.entity.HDTopicClassifyListNetData

class TopicAdapter : BaseQuickAdapter<HDTopicClassifyListNetData.HDTopicBean, BaseViewHolder>(R.layout.item_topic_info) {
    override fun convert(helper: BaseViewHolder, item: HDTopicClassifyListNetData.HDTopicBean?) {
        item?.let {
            helper.setText(R.id.tv_topic_name, it.topic_name)
            helper.setText(R.id.tv_topic_info, item.publish_num_str)
            // A null or blank echo count hides the separator: for example, "" hides it, while "12"
            // shows it and fills the second info field.
            if (item.echo_num_str.isNullOrBlank()) {
                helper.setVisible(R.id.view_topic_act_splite, false)
            } else {
                helper.setVisible(R.id.view_topic_act_splite, true)
                helper.setText(R.id.tv_topic_info2, it.echo_num_str)
            }
            val topicImgView = helper.getView<RoundWebImageView>(R.id.iv_topic_icon)
            topicImgView.setImageUrl(item.topic_img)
            // The listener is set again on every bind, so a recycled row navigates for the item
            // bound to it now.
            helper.itemView?.setOnClickListener { view ->
                navigateToPage(it,view)
            }
        }
    }

    private fun navigateToPage(item: HDTopicClassifyListNetData.HDTopicBean,
                               view: View) {
        // Tapping a topic whose page_url is null does nothing.
        item.page_url?.let {
            ARouter.getInstance().build(Uri.parse(it)).navigation(this.mContext)
        }
    }


}
