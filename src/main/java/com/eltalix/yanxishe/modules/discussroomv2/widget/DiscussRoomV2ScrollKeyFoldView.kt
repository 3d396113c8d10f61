/*
 * Switches a keyword strip between an expanded state and a folded state. The constructor inflates
 * the layout binding straight into this FrameLayout. After that, showExpanded and showFolded each
 * set all three child visibilities and re-anchor the icon, so they can be called in any order and
 * the result never depends on the previous state.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2WidgetScrollkeyFoldViewBinding
import kotlin.jvm.JvmOverloads

/**
 *@description 滚动关键字折叠收起的View
 */
class DiscussRoomV2ScrollKeyFoldView : FrameLayout {

    private var context: Context

    private var binding: DiscussRoomV2WidgetScrollkeyFoldViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null): super(context, attrs) {
        this.context = context
        binding = DiscussRoomV2WidgetScrollkeyFoldViewBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
    }

    fun showExpanded() { //关键字展开
        binding.viewExpanded.visibility = VISIBLE
        binding.viewFolded.visibility = GONE
        binding.viewFoldedExtra.visibility = GONE

        // endToEnd = -1 is ConstraintLayout.LayoutParams.UNSET, which frees the icon's end from
        // the parent while expanded.
        val layoutParams = binding.ivIcon.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.endToEnd = -1
        // null when the icon is not laid out inside a ConstraintLayout
        binding.ivIcon.layoutParams = layoutParams as? ConstraintLayout.LayoutParams
    }

    fun showFolded() { //关键字折叠
        binding.viewExpanded.visibility = GONE
        binding.viewFolded.visibility = VISIBLE
        binding.viewFoldedExtra.visibility = VISIBLE

        // endToEnd = 0 is ConstraintLayout's PARENT_ID, which pins the icon's end to the parent's
        // end while folded.
        val layoutParams = binding.ivIcon.layoutParams
        (layoutParams as? ConstraintLayout.LayoutParams)?.endToEnd=0
        // Assigning layoutParams back makes the view request a new layout, so the changed
        // constraint takes effect.
        binding.ivIcon.layoutParams = layoutParams as? ConstraintLayout.LayoutParams
    }
}
