/*
 * Shows one seat's anchor in the discussion room: avatar, master tag, name label, mute icon and a
 * looping talking animation. setAnchorData stores the anchor and rebinds all of these, while the
 * angle setter picks which of two name labels is visible. While the view is attached and has a
 * lifecycle owner, it collects the shared view model's talk flow. The talking animation shows only
 * when this anchor's user id is in the latest talking list. Avatar taps go to the action callback
 * with the current anchor.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2AnchorViewBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Anchor
import com.eltalix.yanxishe.modules.discussroomv2.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.DensityHelper
import util.ResourceUtils
import image.ImageLoader2
import v4.DiscussRoomActionCallback

class DiscussRoomV2AnchorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private lateinit var binding: DiscussRoomV2AnchorViewBinding
    /**
     * Shadows View.context. initView sets it, and both the view-model lookup and the image loader
     * read it.
     */
    private var context: Context? = null
    private var anchor : DiscussRoomV2Anchor? = null
    private var echoIconOne: VectorDrawableCompat? = null
    private var echoIconTwo: VectorDrawableCompat? = null
    private var anchorClickListener: DiscussRoomActionCallback? = null
    private var viewModel: DiscussRoomV2ViewModel? = null
    private var talkJob: Job? = null
    /**
     * The setter refreshes label visibility right away, so angle can be set before or after the
     * anchor data.
     */
    var angle: Double = 0.0
        set(value) {
            field = value
            updateAngleVisibility()
        }

    init {
        initView(context)
        // This needs initView to have run, because initView sets the context field read here. The
        // cast throws unless the view was inflated with a FragmentActivity context. Going through
        // the activity's provider gives every view in that activity the same model instance.
        viewModel =  ViewModelProvider(this.context as FragmentActivity).get(DiscussRoomV2ViewModel::class.java)
    }

    fun initView(context: Context?) {
        this.context = context
        binding = DiscussRoomV2AnchorViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.lottieTalking.setAnimation("discuss_room_v2_lottis_res_is_talking.json")
        binding.lottieTalking.setProgress(0f)
        // A repeat count of -1 loops forever, so only visibility decides whether the animation is
        // seen.
        binding.lottieTalking.repeatCount = -1
        binding.lottieTalking.playAnimation()
        // Each name label gets its own drawable. setCompoundDrawables uses the drawable's existing
        // bounds, which is why each one is given an explicit 16 dp square.
        echoIconOne = VectorDrawableCompat.create(resources, R.drawable.svg_discuss_room_v2_ic_echo_maike, null)?.apply {
            setBounds(
                0,
                0,
                DensityHelper.getInstance().dp2px(16f),
                DensityHelper.getInstance().dp2px(16f)
            )
        }
        echoIconTwo = VectorDrawableCompat.create(resources, R.drawable.svg_discuss_room_v2_ic_echo_maike, null)?.apply {
            setBounds(
                0,
                0,
                DensityHelper.getInstance().dp2px(16f),
                DensityHelper.getInstance().dp2px(16f)
            )
        }
        bindClickListener()
    }

    fun setAnchorData(anchor: DiscussRoomV2Anchor?) {
        this.anchor = anchor
        bindAnchorData()
    }

    fun setAnchorClickListener(listener: DiscussRoomActionCallback?) {
        anchorClickListener = listener
    }

    private fun bindAnchorData() {
        // A null anchor returns early and leaves whatever was bound before.
        val model = anchor ?: return
        updateAngleVisibility()

        if (!TextUtils.isEmpty(model.head_img)) {
            ImageLoader2.loadImage(context, model.head_img, binding.ivAnchorAvatar)
        } else {
            binding.ivAnchorAvatar.setImageResource(R.mipmap.ic_default_avatar)
        }

        if (model.isMaster()) {
            binding.ivMasterTag.visibility = View.VISIBLE
        } else {
            binding.ivMasterTag.visibility = View.INVISIBLE
        }

        binding.tvAnchorName.text = model.user_name
        binding.tvAnchorNameSecondary.text = model.user_name
        val paint: TextPaint = binding.tvAnchorName.paint
        // The width is measured once with the primary label's paint and then used to size both
        // labels.
        val userNameWidth: Float = paint.measureText(model.user_name)
        // When the seat state is 1, only the animation is hidden. The mute icon, icons and label
        // widths keep whatever values earlier binds gave them.
        if (model.seat_state_code == 1) {
            binding.lottieTalking.visibility = View.INVISIBLE
        } else {
            binding.ivMute.visibility = View.INVISIBLE
            if (model.isEchoing()) {
                binding.tvAnchorName.setCompoundDrawables(echoIconOne, null, null, null)
                binding.tvAnchorNameSecondary.setCompoundDrawables(echoIconTwo, null, null, null)
                val textOneParams: ViewGroup.LayoutParams? = binding.tvAnchorNameSecondary.layoutParams
                if (textOneParams != null) {
                    // Adds 16 dp of room for the echo icon. For example, an 80 px name where 16 dp
                    // is 32 px gives 112 px.
                    textOneParams.width = ((userNameWidth + DensityHelper.getInstance().dp2px(16))).toInt()
                }
                binding.tvAnchorNameSecondary.layoutParams = textOneParams
                val textTwoParams: ViewGroup.LayoutParams? = binding.tvAnchorName.layoutParams
                if (textTwoParams != null) {
                    textTwoParams.width = ((userNameWidth + DensityHelper.getInstance().dp2px(16))).toInt()
                }
                binding.tvAnchorName.layoutParams = textTwoParams
            } else {
                binding.tvAnchorName.setCompoundDrawables(null, null, null, null)
                binding.tvAnchorNameSecondary.setCompoundDrawables(null, null, null, null)
                val textOneParams: ViewGroup.LayoutParams? = binding.tvAnchorNameSecondary.layoutParams
                if (textOneParams != null) {
                    // With no icon, the width is exactly the measured text width, truncated to an
                    // Int.
                    textOneParams.width = userNameWidth.toInt()
                }
                binding.tvAnchorNameSecondary.layoutParams = textOneParams
                val textTwoParams: ViewGroup.LayoutParams? = binding.tvAnchorName.layoutParams
                if (textTwoParams != null) {
                    textTwoParams.width = userNameWidth.toInt()
                }
                binding.tvAnchorName.layoutParams = textTwoParams
            }
            if (!model.isMute()) {
                binding.ivMute.visibility = View.INVISIBLE
            } else {
                binding.ivMute.visibility = View.VISIBLE
            }

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If there is no lifecycle owner in the view tree, no collection starts and the animation
        // stays as bindAnchorData left it.
        findViewTreeLifecycleOwner()?.let { owner ->
            talkJob?.cancel()
            // Cancelling the old job first stops a re-attach from running two collectors. The job
            // also ends when the owner's lifecycle is destroyed.
            talkJob = owner.lifecycleScope.launch {
                launch {
                    viewModel?.isTalkFlow?.collect {
                        updateSpeakingIndicator(it.IsTalk)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops collecting on detach, so a detached view ignores further talk updates until it is
        // attached again.
        talkJob?.cancel()
        talkJob = null
        super.onDetachedFromWindow()
    }

    fun bindClickListener() {
        binding.ivAnchorAvatar.setOnClickListener {
            onAnchorClicked(it)
        }
    }

    private fun onAnchorClicked(view: View?) {
        // Passes the stored anchor, which is null if setAnchorData was never called.
        this.anchorClickListener?.onAnchorClick(anchor)
    }

    /**
     * Changes only the avatar border color: a fixed literal when active, a color resource
     * otherwise.
     */
    fun setBorderActive(active: Boolean) {
        if (active) {
            binding.ivAnchorAvatar.setBorderColor(Color.parseColor("#55c27d"))
        } else {
            binding.ivAnchorAvatar.setBorderColor(ResourceUtils.getColor(R.color.LIGHT_White_02))
        }
    }

    // Shows one of the two name labels depending on the anchor's angle.
    private fun updateAngleVisibility() {
        // For example, an angle of π/2 or exactly π shows the primary label, while 0, negative
        // values or 3π/2 show the secondary one.
        if (angle > 0.0 && angle  <= Math.PI) {
            binding.tvAnchorName.visibility = View.VISIBLE
            binding.tvAnchorNameSecondary.visibility = View.INVISIBLE
        } else {
            binding.tvAnchorName.visibility = View.INVISIBLE
            binding.tvAnchorNameSecondary.visibility = View.VISIBLE
        }
    }

    private fun updateSpeakingIndicator(talkList: ArrayList<String>) {
        // With no anchor yet, talk updates are dropped, and they are not replayed when data
        // arrives later.
        val model = anchor ?: return
        val state = model.seat_state_code
        // Uses the same seat-state rule as bindAnchorData: state 1 hides the animation whatever
        // the talk list says.
        if (state == 1) {
            binding.lottieTalking.visibility = View.INVISIBLE
        } else {
            // A muted anchor never shows the animation, even when its id is in the talking list.
            if (!model.isMute() && talkList.contains(model.user_id)) {
                binding.lottieTalking.visibility = View.VISIBLE
            } else {
                binding.lottieTalking.visibility = View.INVISIBLE
            }
        }
    }
}
