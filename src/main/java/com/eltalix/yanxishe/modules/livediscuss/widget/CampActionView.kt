/*
 * Shows a camp action panel that switches between an expanded bigLayout and a collapsed
 * smallLayout. setData fills both from a CampAction and hides the whole view when is_open is 0.
 * Tapping closeIcon or smallLayout starts a hide animation; onAnimationEnd then swaps which layout
 * is visible and starts the matching show animation, so each switch runs in two stages. Tapping
 * bigLayout opens CampInputDialog for the stored CampAction through the host activity's fragment
 * manager. An ImMessageViewModel is fetched from the activity when the view is attached.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.WidgetCampactionViewBinding
import com.eltalix.yanxishe.modules.livediscuss.dialog.CampInputDialog
import com.eltalix.yanxishe.modules.livediscuss.message.entity.CampAction
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.ImMessageViewModel
import image.ImageLoader2
import util.ContextUtils

/**
 * 阵营操作
 */

class CampActionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), Animation.AnimationListener {

    /**
     * Scoped to the host activity, so it is the same instance other views of that activity get.
     */
    private var viewModel: ImMessageViewModel? = null
    private val binding = WidgetCampactionViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var campAction: CampAction? = null

    /**
     * Two instances share the hide resource and two share the show resource; separate objects let
     * onAnimationEnd tell the stages apart by comparing against these fields.
     */
    private var hideFirstAnimation: Animation? = null
    private var showSecondAnimation: Animation? = null
    private var hideSecondAnimation: Animation? = null
    private var showFirstAnimation: Animation? = null

    init {
        binding.closeIcon.setOnClickListener { onPanelOpenClick(it) }
        binding.bigLayout.setOnClickListener { onWriteCampClick(it) }
        binding.smallLayout.setOnClickListener { onPanelCloseClick(it) }

        hideFirstAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_action_hide)?.apply {
            setAnimationListener(this@CampActionView)
        }
        showSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_actionshow)?.apply {
            setAnimationListener(this@CampActionView)
        }


        hideSecondAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_action_hide)?.apply {
            setAnimationListener(this@CampActionView)
        }
        showFirstAnimation = AnimationUtils.loadAnimation(context, R.anim.live_camp_actionshow)?.apply {
            setAnimationListener(this@CampActionView)
        }
    }

    private fun onPanelOpenClick(v: View) {
        switchPanel(true)
    }

    private fun onWriteCampClick(v: View) {
        showCampInputDialog()
    }


    private fun onPanelCloseClick(v: View) {
        switchPanel(false)
    }

    /**
     * true hides bigLayout and false hides smallLayout; the swap itself finishes in
     * onAnimationEnd.
     */
    private fun switchPanel(isClose: Boolean) {
        if (isClose) {
            binding.bigLayout.startAnimation(hideFirstAnimation)
        } else {
            binding.smallLayout.startAnimation(hideSecondAnimation)
        }
    }

    /**
     * Does nothing if the context does not resolve to a FragmentActivity or setData has not stored
     * an action yet; the dialog's result callback is empty.
     */
    private fun showCampInputDialog() {
        val activity = ContextUtils.getActivity(context) as? FragmentActivity
        activity?.supportFragmentManager?.let { fragmentManager ->
            campAction?.let {
                CampInputDialog.show(fragmentManager, it) { }
            }
        }
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    /**
     * The show animations also end here but match neither branch, so the chain stops after one
     * hide-then-show pair.
     */
    override fun onAnimationEnd(animation: Animation?) {
        if (animation == hideFirstAnimation) {
            binding.bigLayout.visibility = GONE
            binding.smallLayout.visibility = VISIBLE
            binding.smallLayout.startAnimation(showSecondAnimation)
        } else if (animation == hideSecondAnimation) {
            binding.smallLayout.visibility = GONE
            binding.bigLayout.visibility = VISIBLE
            binding.bigLayout.startAnimation(showFirstAnimation)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unlike showCampInputDialog this uses a hard cast, so the host must be a
        // FragmentActivity.
        viewModel = (ContextUtils.getActivity(context) as FragmentActivity).run {
            ViewModelProvider(this).get(ImMessageViewModel::class.java)
        }
    }

    fun setData(campAction: CampAction) {
        this.campAction = campAction
        // When closed, the layouts are reset to the expanded state while the view is hidden, so a
        // later open starts from bigLayout.
        if (campAction.is_open == 0) {
            binding.bigLayout.visibility = View.VISIBLE
            binding.smallLayout.visibility = View.GONE
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            ImageLoader2.loadImage(context, campAction.icon_url, binding.actionIcon)
            ImageLoader2.loadImage(context, campAction.icon_url, binding.smallActionIcon)
            binding.actionText.text = campAction.button_name
            binding.actionContent.text = campAction.content
            // A null remaining-time string is shown as empty text.
            binding.smallActionContent.text = campAction.timeRemainStr() ?: ""
        }

    }
}
