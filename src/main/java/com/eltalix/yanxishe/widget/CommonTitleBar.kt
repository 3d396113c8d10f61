/*
 * Title bar view that inflates its layout into itself when constructed. The configure call sets
 * the title, right text, right icon and click handlers together. The setRightText and
 * setRightTextColor calls can later change only the right text.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorInt

import com.eltalix.yanxishe.common.databinding.LayoutCommonTitleBarBinding

class CommonTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    private var binding: LayoutCommonTitleBarBinding = LayoutCommonTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun configure(title: String? = null, rightText: String? = null,
                  iconRes: Int = 0, leftAction: (() -> Unit)? = null,
                  rightAction: (() -> Unit)? = null) {

        // Hidden first so that a null or empty title leaves it hidden, even if an earlier call
        // showed it.
        binding.tvTitle.visibility = View.GONE
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        }
        binding.tvRight.visibility = View.GONE
        if (!rightText.isNullOrEmpty()) {
            binding.tvRight.text = rightText
            binding.tvRight.visibility = View.VISIBLE
        }

        // The listener is set even when leftAction is null, so the back button still takes clicks
        // but does nothing.
        binding.ivBack.setOnClickListener {
            leftAction?.invoke()
        }

        // Zero means no icon. The icon is never hidden here, so an icon shown by an earlier call
        // stays visible.
        if (0 != iconRes) {
            binding.ivRightIcon.setImageResource(iconRes)
            binding.ivRightIcon.visibility = View.VISIBLE
        }
        binding.tvRight.setOnClickListener {
            rightAction?.invoke()
        }
    }

    fun setRightText(text: String?) {
        binding.tvRight.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvRight.text = text
    }

    fun setRightTextColor(@ColorInt color: Int) {
        binding.tvRight.setTextColor(color)
    }

}
