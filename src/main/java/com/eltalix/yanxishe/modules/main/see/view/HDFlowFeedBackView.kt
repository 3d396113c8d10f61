/*
 * Shows the like and comment bar for one FlowDetail and lets the user toggle the like. bindDetail
 * stores the detail in flowDetail, which the like icon's click listener reads later. A tap changes
 * the like state on that same object, rebinds the counts, plays an animation and then sends the
 * new state through SeeApi in the view tree's lifecycle scope.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.connect.GsonHelper
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.main.see.entity.post.ThumbPost
import kotlinx.coroutines.launch
import net.jalrenix.ServiceLocator
import util.DataCache
import app.see.SeeApi
import router.Router

/**
 * @Description 反馈栏
 */
class HDFlowFeedBackView : FrameLayout{
    private val mSeeApi by lazy { ServiceLocator.getInstance().create(SeeApi::class.java) }

    private lateinit var topicTypeView: HDTopicTypeView
    private lateinit var likeIcon: LottieAnimationView
    private lateinit var likeCountView: TextView

    private lateinit var commentIcon: ImageView
    private lateinit var commentCountView: TextView

    /**
     * Null until data is bound, so a tap on the like icon before then does nothing.
     */
    private var flowDetail: FlowDetail? = null

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null): super(context, attrs){
        inflate(context, R.layout.view_flow_feed_back, this)

        topicTypeView = findViewById(R.id.cv_topic_type)

        likeIcon = findViewById(R.id.iv_like)
        likeCountView = findViewById(R.id.tv_like_count)

        commentIcon = findViewById(R.id.iv_comment)
        commentCountView = findViewById(R.id.tv_comment_count)

        likeIcon.setOnClickListener {
            toggleThumb(flowDetail)
        }

    }

    private fun bindDetail(detail: FlowDetail) {
        flowDetail = detail

        // Null shows an empty label and zero shows placeholder text, so only nonzero counts appear
        // as digits; e.g. 12 shows "12".
        likeCountView.text = when (detail.thumbNum) {
            null ->{ ""}
            0 -> "Touch"
            else -> {detail.thumbNum.toString()}
        }
        likeCountView.setTextColor(Color.parseColor(if (detail.isThumb == 1) "#f05d5d" else "#999999"))

        topicTypeView.setData(detail.topicInfo)

    }


    private fun toggleThumb(detail: FlowDetail?) = detail?.run {
        // If no lifecycle owner is found for this view, no coroutine starts and the tap is
        // dropped.
        findViewTreeLifecycleOwner()
            ?.lifecycleScope?.launch {
                thumb(this@run)
            }
    }

    private suspend fun thumb(detail: FlowDetail?) = detail?.run {
        // The post carries the new state, worked out before isThumb changes: liked (1) sends 2 and
        // anything else sends 1; e.g. isThumb 1 with thumbNum 5 becomes isThumb 2 with thumbNum 4.
        val thumbPost = ThumbPost(this.flowId, if (isThumb == 1) 2 else 1)
        isThumb = if (isThumb == 1) 2 else 1
        thumbNum = thumbNum?.let { if (isThumb == 1) it + 1 else it - 1 }

        // The counts and colour are updated before the request is sent.
        bindDetail(this)
        likeIcon.setAnimation(if (isThumb == 1) "flow_thumb.json" else "flow_cancel_thumb.json")
        likeIcon.progress = 0f
        likeIcon.playAnimation()

        apiCall(loading = true) {
            mSeeApi.thumbUp(thumbPost)
        }
    }

    fun setData(data: FlowDetail) {
        bindDetail(data)

        // The comment views are shown only when isOpen equals 3; any other value hides both.
        if (data.isOpen != 3) {
            commentIcon.visibility = View.GONE
            commentCountView.visibility = View.GONE
        } else {
            commentIcon.visibility = View.VISIBLE
            commentCountView.visibility = View.VISIBLE

            commentCountView.text = data.commentNum?.let { if (it != 0) it.toString() else "呼应" } ?: "呼应"

            commentIcon.setOnClickListener {
                val url = data.commentPageUrl

                if (url.isNullOrBlank()) return@setOnClickListener

                // The detail is stored as Base64 JSON under FLOW_ plus its flowId before
                // navigation starts.
                DataCache.ofMapData()["FLOW_${data.flowId}"] = Base64.encodeToString(
                    GsonHelper.getInstance().toJson(data).toByteArray(),
                    Base64.DEFAULT
                )

                Router.getInstance()
                    .build(Uri.parse(url))
                    .navigation(context)
            }
        }


        // The static icon follows isThumb; a later tap replaces it with a Lottie animation.
        likeIcon.setImageResource(if (data.isThumb == 1) R.drawable.svg_ic_like else R.drawable.svg_ic_un_like)

    }
}
