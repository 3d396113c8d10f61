/*
 * Shows one topic as an icon and a shortened name, and routes to the topic's page_url on tap.
 * setData hides the view first and reveals it only after binding non-null data, so a null topic
 * leaves it hidden.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.eltalix.astonmartin.StringUtils
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.see.entity.HDTopicTabNetData
import image.ImageLoader2
import router.Router

/**
 * The constructor context is kept as a property, and that property is what navigateToPage and the
 * image loader use.
 */
class HDTopicTypeView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var icon: ImageView
    private lateinit var name: TextView

    init {
        inflate(context, R.layout.view_topic_type, this)

        icon = this.findViewById(R.id.iv_topic_icon)
        name = this.findViewById(R.id.tv_topic_name)
    }

    /**
     * Does nothing when page_url is null.
     */
    private fun navigateToPage(data: HDTopicTabNetData.TopicTabBean, v: View) {
        data.page_url?.let {
            val uri = Uri.parse(it)
            Router.getInstance().buildProvider(uri).navigation(context)
        }
    }

    fun setData(data: HDTopicTabNetData.TopicTabBean?) {
        this.isVisible = false
        if (data != null) {
            // The topic name goes through StringUtils.ellipsize with a limit of 10 before display.
            name.text = StringUtils.ellipsize(data.topic_name, 10)
            ImageLoader2.loadImage(context, data.icon_img_url, icon)

            setOnClickListener {
                navigateToPage(data, it)
            }

            this.isVisible = true
        }
    }
}
