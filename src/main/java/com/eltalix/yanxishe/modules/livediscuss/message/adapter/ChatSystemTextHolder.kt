/*
 * Renders an official or system message in the discussion chat. The optional admin name is drawn
 * as a rounded badge, followed by the content and an optional image below it. setData builds the
 * text, then sizes the image to fit a box derived from the screen width, keeping the ratio taken
 * from the URL. Tapping the image opens a preview route with that single URL, read from
 * mMessageText.
 */
package com.eltalix.yanxishe.modules.livediscuss.message.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.DataSink
import com.alibaba.android.arouter.facade.Postcard
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussImmsgListItemChatSysTextBinding
import com.eltalix.yanxishe.modules.tencent.message.UIOfficialImMessage
import util.DensityHelper
import util.ResourceUtils
import span.RoundRectSpan
import net.jalrenix.UriParams
import image.ImageLoader2
import router.Router

class ChatSystemTextHolder : BaseViewHolder,DataSink<UIOfficialImMessage> {

    lateinit var mContext: Context
    private val viewBinding: BigLiveTrtcDiscussImmsgListItemChatSysTextBinding
    private var mMessageText:UIOfficialImMessage? = null

    constructor(view: View) : super(view) {
        viewBinding = BigLiveTrtcDiscussImmsgListItemChatSysTextBinding.bind(view)
        mContext = view.context
        initView()
    }

    fun initView() {
        // Only the stored message's words_url is previewed. It is sent as a one-element list under
        // the "images" key.
        viewBinding.ivMsgImage.setOnClickListener {
            mMessageText?.let {
                it.words_url?.let {
                    val postcard: Postcard = Router.getInstance().build("/preview/image")
                    val bundle = Bundle()
                    val list = ArrayList<String>()
                    list.add(it)
                    bundle.putStringArrayList("images", list)
                    postcard.with(bundle).navigation(mContext)
                }
            }
        }
    }

    override fun setData(messageText: UIOfficialImMessage) {
        mMessageText = messageText

        // 消息
        with(viewBinding.tvMsg) {
            val spannableStringBuilder = SpannableStringBuilder()
            //管理员
            if (messageText.admin_name?.isNotBlank() == true) {
                val span = RoundRectSpan.Builder().setStyle(Paint.Style.FILL)
                    .setRadius(2)
                    .setBackgroundColor(Color.parseColor("#1affffff"))
                    .setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
                    .build()
                val start = spannableStringBuilder.length
                spannableStringBuilder.append(messageText.admin_name ?: "")
                spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            //内容
            val color = ResourceUtils.getColor(R.color.LIGHT_White_01)
            val span = ForegroundColorSpan(color)
            val start = spannableStringBuilder.length
            spannableStringBuilder.append(messageText.content ?: "")
            spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text = spannableStringBuilder
        }

        // A null or blank URL skips the lambda, and the elvis branch hides the image. A non-null
        // URL returns Unit from let, so the elvis branch never runs for it.
        messageText.words_url
            ?.takeUnless { it.isNullOrBlank() }
            ?.let {
                // _hd_scale is read as width divided by height. A missing or blank value gives 1,
                // a square.
                val scale = UriParams.getParam(Uri.parse(it), "_hd_scale")
                val fScale = if (scale.isNullOrBlank()) {
                    1f
                } else {
                    scale.toFloat()
                }
                val layoutParams = viewBinding.ivMsgImage.layoutParams as? ConstraintLayout.LayoutParams

                // The box width is the screen width minus 16dp, 94dp and two 8dp gaps, and its
                // height is 156dp. At density 3 on a 1080px screen, the box is 702 by 468, a ratio
                // of 1.5.
                val width = (DensityHelper.getInstance().getScreenWidth(mContext) - DensityHelper.getInstance().dp2px(16) - DensityHelper.getInstance().dp2px(94) - 2 * DensityHelper.getInstance().dp2px(8)) * 1f
                val height = DensityHelper.getInstance().dp2px(156) * 1f

                var imgRealW = width
                var imgRealH = height
                // A wider image fills the box width, so a scale of 2 gives 702 by 351. Otherwise
                // it fills the height, so a scale of 1 gives 468 by 468.
                if (fScale > width / height){
                    imgRealH = width / fScale
                }else{
                    imgRealW = height * fScale
                }

                // Nothing is resized if the params are not ConstraintLayout params.
                layoutParams?.width = imgRealW.toInt()
                layoutParams?.height = imgRealH.toInt()

                viewBinding.ivMsgImage.layoutParams = layoutParams

                // The image is loaded after the size is set, and the view is shown only when a URL
                // exists.
                ImageLoader2.loadImage(mContext, it, viewBinding.ivMsgImage)
                viewBinding.ivMsgImage.visibility = View.VISIBLE
            }
            ?: let {
                viewBinding.ivMsgImage.visibility = View.GONE
            }
    }
}
