/*
 * Builds the chat line for a user text message in a live discussion. The line shows a 20dp icon
 * drawn over a few characters of text, then the user name in one colour, then the message content
 * in another. setData first picks padding and background by theme, then assembles a
 * SpannableStringBuilder piece by piece. Each segment records the builder length before appending,
 * so its span covers exactly the text just added.
 */
package com.eltalix.yanxishe.modules.livediscuss.message.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.data.DataSink
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussImmsgListItemChatCampTextBinding
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import util.DensityHelper
import util.ResourceUtils
import theme.ThemeUtils
import span.RoundImageSpan

class ChatCampTextHolder : BaseViewHolder,DataSink<UIUserTextMessage> {

    /**
     * Set from the view's context in the constructor, so it is initialised before any setData
     * call.
     */
    lateinit var mContext: Context
    private val viewBinding: BigLiveTrtcDiscussImmsgListItemChatCampTextBinding
    private val mOnMsgListener:DiscussMsgsAdapter.OnMsgListener?
    private var mMessageText:UIUserTextMessage? = null

    constructor(view: View,onMsgListener:DiscussMsgsAdapter.OnMsgListener?) : super(view) {
        viewBinding = BigLiveTrtcDiscussImmsgListItemChatCampTextBinding.bind(itemView)
        mContext = view.context
        mOnMsgListener = onMsgListener
        initView()
    }

    fun initView() {
        viewBinding.tvMsgInfo.setOnClickListener {
        }
    }

    override fun setData(messageText: UIUserTextMessage) {
        mMessageText = messageText

        // Both theme branches set padding and background explicitly. A recycled holder would
        // otherwise keep the other theme's look.
        if (ThemeUtils.isDarkTheme(mContext)) {
            viewBinding.tvMsgInfo.setPadding(
                DensityHelper.getInstance()
                    .dp2px(8f),
                DensityHelper.getInstance()
                    .dp2px(8f),
                DensityHelper.getInstance()
                    .dp2px(8f),
                DensityHelper.getInstance()
                    .dp2px(8f)
            )
            viewBinding.tvMsgInfo.setBackgroundResource(R.drawable.shape_cr_33000000_r2)
        }
        else {
            viewBinding.tvMsgInfo.setPadding(0, 0, 0, 0)
            viewBinding.tvMsgInfo.setBackgroundColor(Color.TRANSPARENT)
        }
        val tvMessageText = viewBinding.tvMsgInfo
        val spannableStringBuilder = SpannableStringBuilder()
        // The icon bitmap is decoded again on every bind.
        val bitmap =
            BitmapFactory.decodeResource(mContext.resources, R.mipmap.biglive_trtcdiscuss_ic_camp_icon)
        val imageSpan = RoundImageSpan(
            mContext,
            bitmap,
            DensityHelper.getInstance().dp2px(20f),
            DensityHelper.getInstance().dp2px(20f)
        )
        // The margins are passed to RoundImageSpan as given, without any dp conversion here.
        imageSpan.setMarginLeft(2)
        imageSpan.setMarginRight(4)
        var start = spannableStringBuilder.length
        spannableStringBuilder.append("草莓图标")
        // The image span covers the characters appended just before, so the icon is drawn in their
        // place. INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins it, while text at
        // its end does not.
        spannableStringBuilder.setSpan(imageSpan, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //用户名
        var color = ResourceUtils.getColor(R.color.LIGHT_White_03)
        var span = ForegroundColorSpan(color)
        start = spannableStringBuilder.length
        spannableStringBuilder.append(messageText.user_name + ": ")
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //内容
         color = ResourceUtils.getColor(R.color.LIGHT_White_01)
         span = ForegroundColorSpan(color)
        start = spannableStringBuilder.length
        // A null content appends nothing, so the content span covers zero characters.
        spannableStringBuilder.append(messageText?.content ?: "")
        spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvMessageText.text = spannableStringBuilder
    }
}
