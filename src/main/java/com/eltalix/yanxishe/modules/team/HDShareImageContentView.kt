/*
 * Shows a poster image in a share view and reports taps on its content area as a cancel. The init
 * block inflates the layout, looks up the poster and content views, and wires the click handler.
 * setImageBitmap and setImageUrl hide the poster when there is nothing to show and reveal it
 * otherwise. The URL path also resizes the poster to a ratio taken from the URL before loading it.
 */
package com.eltalix.yanxishe.modules.team

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.eltalix.bugatti.webimg.WebImageView
import com.mysong.share.R

import net.jalrenix.UriParams

import util.DensityHelper

class HDShareImageContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs) {

    private val posterView: WebImageView
    private val contentLayout: ConstraintLayout

    /**
     * Inflates the layout into this view and looks up both children. The !! makes construction
     * fail if the layout lacks either id, and the click handler is wired only after contentLayout
     * is assigned.
     */
    init {
        inflate(context, R.layout.share_item_share_image_content_view, this)
        posterView = findViewById<WebImageView>(R.id.iv_poster)!!
        contentLayout = findViewById<ConstraintLayout>(R.id.cl_content)!!

        setupClickListener()
    }

    private fun setupClickListener() {
        contentLayout.setOnClickListener { onCancelClickListener() }
    }

    /**
     * Does nothing until a listener has been set through setOnCancelListener.
     */
    private fun onCancelClickListener() {
        cancelListener?.onCancel()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        if (null == bitmap) {
            posterView.visibility = GONE
            return
        }
        posterView.visibility = VISIBLE
        posterView.setImageBitmap(bitmap)
    }

    /**
     * A null or empty URL hides the poster and loads nothing. Otherwise the poster is shown and
     * the URL is loaded even if the sizing step fails.
     */
    fun setImageUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            posterView.visibility = GONE
            return
        }
        posterView.visibility = VISIBLE
        try {
            // Size the poster from the width/height ratio given by the URL's _hd_scale parameter
            val scale = UriParams.getParam(Uri.parse(url), "_hd_scale")
            if (!TextUtils.isEmpty(scale)) {
                // Width is the screen width minus 64dp. For example, a 1080px screen where
                // dp2px(64F) gives 192 yields 888, and a scale of 1.5 gives a height of 592. A
                // zero or negative scale keeps the current layout params, and a non-numeric one
                // throws into the catch below.
                val width = (DensityHelper.getInstance()
                    .getScreenWidth(context) - DensityHelper.getInstance().dp2px(64F))
                val rate = scale.toFloat()
                if (rate > 0) {
                    val height = (width / rate).toFloat()
                    val lp = posterView.layoutParams
                    lp?.let {
                        it.width = width
                        it.height = height.toInt()
                        posterView.layoutParams = it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        posterView.setImageUrl(url)
    }

    private var cancelListener: OnCancelListener? = null

    fun setOnCancelListener(listener: OnCancelListener?) {
        cancelListener = listener
    }

    interface OnCancelListener {
        fun onCancel()
    }
}
