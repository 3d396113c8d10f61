/*
 * Fills one review list row from a PaperCheckInfo: the avatar, a single text line that joins the
 * author name, the publish time and a coloured check message, then the paper title and the topic
 * icon and name. The view binding is created in the constructor, so setData can be called at any
 * later point and as often as needed. Each call rebuilds the whole text line.
 */
package com.eltalix.yanxishe.modules.paper.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.PaperReviewListItemBinding
import com.eltalix.yanxishe.modules.paper.entity.PaperCheckInfo
import util.ResourceUtils

open class PaperReViewHolder(view: View?): AbsDataListVH<PaperCheckInfo>(view) {
    var mData: PaperCheckInfo? = null
    private lateinit var viewBinding: PaperReviewListItemBinding
    var mContext: Context
    /**
     * initView binds from itemView before mContext is read, and view!! throws a
     * NullPointerException when the holder is built with a null view.
     */
    init {
        initView()
        this.mContext = view!!.context
    }

    final override fun initView() {
        viewBinding= PaperReviewListItemBinding.bind(itemView)
    }

    override fun setData(data: PaperCheckInfo?) {
        val paperCheckInfo = data
        this.mData = paperCheckInfo

        viewBinding.avatar.setImageUrl(paperCheckInfo?.author?.headImg)

        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(paperCheckInfo?.author?.userName ?: "").append(" · ")
            .append(paperCheckInfo?.publishTime ?: "")
            .append(" · ")

        // Only checkStatus 3 gets the red colour. Any other status, including null data, gets the
        // grey-black one.
        val color = if (paperCheckInfo?.checkStatus == 3) {
            ResourceUtils.getColor(R.color.LIGHT_Red)
        } else {
            ResourceUtils.getColor(R.color.LIGHT_Black_02)
        }
        val colorSpan = ForegroundColorSpan(color)

        // The span covers only the check message. For example, with the prefix "ab · cd · " (10
        // chars) and the message "fail", the span runs from 10 to 14. An empty message gives start
        // == end.
        val start = stringBuilder.length
        stringBuilder.append(paperCheckInfo?.checkMsg ?: "")
        val end = stringBuilder.length
        stringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        viewBinding.userNameTime.text = stringBuilder

        viewBinding.paperTitle.text = paperCheckInfo?.paperName
        viewBinding.topicMark.setImageUrl(paperCheckInfo?.topicInfo?.iconImgUrl)
        viewBinding.topicInfo.text = paperCheckInfo?.topicInfo?.topicName
    }
}
