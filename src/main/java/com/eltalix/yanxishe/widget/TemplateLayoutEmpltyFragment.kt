/*
 * Shows a status panel with an image, a title and a second tip line. The constructor inflates the
 * layout and looks up those views. Clicks on the reload view are forwarded to whatever listener
 * was last passed to setOnClickListener. setData fills the three views from an ErrorData.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.common.R

/**
 * 封装的通用状态view
 *
 */
class TemplateLayoutEmpltyFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var context: Context
    private lateinit var mNeterrorDefaultImg: ImageView
    private lateinit var mTvRetryTitle: TextView
    private lateinit var mLoadingRetrySecondTip: TextView
    private var clickListener: OnClickListener? = null

    private fun initView(context: Context) {
        this.context = context

        inflate(context, R.layout.template_layout_emplty, this)
        mNeterrorDefaultImg = this.findViewById(R.id.neterror_default_img)
        mTvRetryTitle = this.findViewById(R.id.loading_retry_title)
        mLoadingRetrySecondTip = this.findViewById(R.id.loading_retry_second_tip)
        val reload = this.findViewById<View>(R.id.center_refresh)
        reload?.setOnClickListener { view: View? ->
            clickListener?.onClick(view)
        }
    }

    /**
     * A null ErrorData leaves the current image and texts as they are.
     */
    fun setData(errorData: ErrorData?) {
        if (null != errorData) {
            mNeterrorDefaultImg.setImageResource(errorData.resId)
            mTvRetryTitle.text = errorData.tip
            mLoadingRetrySecondTip.text = errorData.tipSecond
        }
    }

    /**
     * Overridden so the listener is stored rather than attached to the whole view; it fires only
     * for clicks on the reload view.
     */
    override fun setOnClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    init {
        initView(context)
    }
}
