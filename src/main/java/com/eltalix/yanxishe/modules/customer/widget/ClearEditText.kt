/*
 * Wraps an EditText declared as a child of this FrameLayout and overlays a tap-to-clear icon at
 * its end edge. The icon shows only while the field has focus and holds text. The icon is added in
 * init, before any XML children exist, so the EditText lookup runs again in onFinishInflate. The
 * listeners are attached once, on the first call that finds an EditText child.
 */
package com.eltalix.yanxishe.modules.customer.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.eltalix.yanxishe.R
import util.DensityHelper

/**
 * 提供带清除按钮功能的EditText，xml中无需再自行添加一个ImageVIew
 * ImageView使用svg_clean_edit_text_icon
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Stays null until a child EditText is found; every use is null-safe, so the widget does
     * nothing without one.
     */
    private var editText: EditText? = null
    /**
     * Starts GONE and becomes VISIBLE only from the focus and text listeners below.
     */
    private val clearIcon = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.drawable.svg_clean_edit_text_icon)
        visibility = View.GONE
    }

    init {
        addView(
            clearIcon, LayoutParams(
                DensityHelper.getInstance().dpToPx(44f),
                DensityHelper.getInstance().dpToPx(44f)
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        )

        clearIcon.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty sequence, which hides the icon
            // again.
            editText?.setText(null)
        }

        initEditText()
    }

    fun initEditText() {
        //得到editText并添加一些监听
        if (editText == null) {
            // Picks the first EditText among the children; in init the only child is the icon, so
            // this finds nothing there.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is EditText) {
                    editText = child
                    break
                }
            }

            //添加监听
            editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus || editText?.text.isNullOrEmpty()) {
                    clearIcon.visibility = View.GONE
                } else {
                    clearIcon.visibility = View.VISIBLE
                }
            }

            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The icon is toggled only while focused, so text set in code while unfocused
                    // leaves it hidden.
                    if (editText?.isFocused == true) {
                        clearIcon.visibility =
                            if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initEditText()
        // The icon was added first, at index 0, so the inflated EditText would draw over it;
        // moving it to the top keeps it on top and tappable.
        clearIcon.bringToFront()
    }
}
