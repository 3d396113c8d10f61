/*
 * A panel where the user chooses whether to join a group discussion for a course and how to be
 * grouped. It loads the current choice from LiveDiscussApi and saves each change back. show()
 * fetches the user's stored info once and ticks the matching radio buttons. Those ticks, like
 * every later user tick, reach the two RadioGroup listeners, which pass the pair of values to
 * saveCheck. saveCheck sends a request only when the pair differs from discussInfo, which holds
 * the last values sent, and rolls the buttons back if the request fails. drawChild adds a small
 * white triangle at the bottom edge, placed by setArrowLocationX.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.WidgetChoseDivideGroupGuideViewBinding
import com.eltalix.yanxishe.modules.livediscuss.DiscussLiveActivity
import com.eltalix.yanxishe.modules.livediscuss.entity.net.UserDiscussInfoNetData
import com.eltalix.yanxishe.modules.livediscuss.entity.post.SetUserDiscussInfoPost
import live.discuss.api.LiveDiscussApi
import util.DensityHelper
import util.ContextUtils
import net.jalrenix.ServiceLocator
import kotlinx.coroutines.launch

class ChoseDivideGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The API object is created only on first use through the api getter, not when the view is
     * built.
     */
    private val apiLazy = lazy { ServiceLocator.getInstance().createApi(LiveDiscussApi::class.java) }
    /**
     * Null until show() gets a successful response. While it is null, both check listeners do
     * nothing and each show() call fetches again.
     */
    private var discussInfo: UserDiscussInfoNetData? = null
    /**
     * Horizontal centre of the triangle, in pixels from this view's left edge. It is read in
     * drawChild, so a new value appears at the next draw.
     */
    private var arrowLocationX = 0
    private val binding: WidgetChoseDivideGroupGuideViewBinding
    /**
     * Sent with every save request and replaced on each show() call.
     */
    private var courseId: String? = ""
    private val arrowPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = DensityHelper.getInstance().dp2px(3f).toFloat()
    }

    private fun onCloseClick(view: View) {
        visibility = View.GONE
    }

    private val api: LiveDiscussApi
        get() = apiLazy.value

    // Consumes clicks on the panel so they do not reach the views below it
    private fun onRootClick(view: View) {}
    /**
     * Keeps the stored wish value and changes only the group type. For example, ticking tvGroup
     * sends 10001 and any other id sends 1.
     */
    private fun onGroupCheckChanged(group: RadioGroup?, checkedId: Int) {
        discussInfo?.let { saveCheck(it.discuss_wish_is, toGroupType(checkedId)) }

    }

    /**
     * Keeps the stored group type and changes only the wish value. Disagreeing disables and greys
     * the two grouping buttons and the title; agreeing restores their drawables and colour lists.
     * An id matching neither button saves 0 and leaves the styling as it is.
     */
    private fun onDivideCheckChanged(group: RadioGroup?, checkedId: Int) {
        discussInfo?.let {
            val discuss_wish_is = toWishIs(checkedId)
            saveCheck(discuss_wish_is, it.discuss_user_group_type)
            if (checkedId == binding.tvDisagree.id) {
                binding.tvGroup.isEnabled = false
                binding.tvRandom.isEnabled = false
                binding.tvGroup.setBackgroundColor(Color.TRANSPARENT)
                binding.tvRandom.setBackgroundColor(Color.TRANSPARENT)
                binding.tvGroup.setTextColor(Color.parseColor("#999999"))
                binding.tvRandom.setTextColor(Color.parseColor("#999999"))
                binding.tvTitle.setTextColor(Color.parseColor("#999999"))
                DiscussLiveActivity.log(msg = "分组面板 选择了不同意参加分组讨论")
            } else if (checkedId == binding.tvAgree.id) {
                binding.tvGroup.isEnabled = true
                binding.tvRandom.isEnabled = true
                binding.tvGroup.setBackgroundResource(R.drawable.select_bg_chose_divide_group_right_item)
                binding.tvRandom.setBackgroundResource(R.drawable.select_bg_chose_divide_group_left_item)
                binding.tvGroup.setTextColor(resources.getColorStateList(R.color.select_color_chose_divide_group_item))
                binding.tvRandom.setTextColor(resources.getColorStateList(R.color.select_color_chose_divide_group_item))
                binding.tvTitle.setTextColor(Color.parseColor("#222222"))
                DiscussLiveActivity.log(msg = "分组面板 选择了同意参加分组讨论")
            }
        }
    }

    private fun toWishIs(checkedId: Int): Int {
        return if (checkedId == binding.tvAgree.id) 1 else 0
    }

    private fun toGroupType(checkedId: Int): Int {
        return if (checkedId == binding.tvGroup.id) 10001 else 1
    }


    /**
     * Callers reach this only while discussInfo is set.
     */
    private fun saveCheck(discussWishIs: Int, discussGroupType: Int) {
        val discussInfo: UserDiscussInfoNetData? = discussInfo
        // When both values already equal the stored ones, they are stored or already being sent,
        // so no request is made.
        if (discussInfo?.discuss_user_group_type == discussGroupType
            && discussInfo?.discuss_wish_is == discussWishIs
        ) {
            return
        }
        // The stored info is updated before the request runs, so picking the same values again is
        // skipped while the request is still in flight. A failed request puts the old values back.
        val savedInfo = discussInfo?.copy()
        discussInfo?.discuss_user_group_type = discussGroupType
        discussInfo?.discuss_wish_is = discussWishIs
        val hostActivity = ContextUtils.getActivity(context)
        if (hostActivity is AbsBaseActivity) {
            hostActivity.showLoading()
        }
        // The request runs in the lifecycle scope of the nearest owner, so it is cancelled
        // together with that owner. With no owner found, nothing is sent.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {
            when (apiCall(showErrorToast = true) {
                val requestParams = SetUserDiscussInfoPost(discussGroupType, discussWishIs, courseId, 1)
                api.setUserDiscussInfo(requestParams)
            }) {
                is ResultState.Success -> {
                    ToastUtils.showShort("保存成功")
                    val activity = ContextUtils.getActivity(context)
                    if (activity is AbsBaseActivity) {
                        activity.hideLoadingProgress()
                    }
                }
                else -> {
                    val activity = ContextUtils.getActivity(context)
                    if (activity is AbsBaseActivity) {
                        activity.hideLoadingProgress()
                    }
                    // The stored info goes back first, so the restored checks below match it and
                    // send no request.
                    savedInfo?.let {
                        discussInfo?.discuss_user_group_type = it.discuss_user_group_type
                        discussInfo?.discuss_wish_is = it.discuss_wish_is
                        // Group type 1 maps back to tvRandom and any other value to tvGroup, the
                        // inverse of toGroupType.
                        binding.layoutChose.check(if (it.discuss_user_group_type == 1) binding.tvRandom.id else binding.tvGroup.id)
                        binding.layoutDiscussWishIsChose.check(if (it.discuss_wish_is == 1) binding.tvAgree.id else binding.tvDisagree.id)
                    }
                }
            }
        }
    }

    /**
     * Draws the children first, then a filled triangle over them. Its base is 12dp wide, sits 13dp
     * above the bottom edge and is centred on arrowLocationX; its tip is 6dp above the bottom, so
     * it points down. For example, with arrowLocationX 100 and dp2px(6f) giving 12, the base runs
     * from 88 to 112 px.
     */
    override fun drawChild(canvas: Canvas?, child: View?, drawingTime: Long): Boolean {
        val ret = super.drawChild(canvas, child, drawingTime)
        DensityHelper.getInstance().init(getContext())
        val radius: Float = arrowLocationX.toFloat()
        val path = Path()
        val y = (height - DensityHelper.getInstance().dp2px(13f)).toFloat()
        path.moveTo(radius - DensityHelper.getInstance().dp2px(6f), y)
        path.lineTo(radius + DensityHelper.getInstance().dp2px(6f), y)
        path.lineTo(radius, (height - DensityHelper.getInstance().dp2px(6f)).toFloat())
        path.close()
        canvas?.drawPath(path, arrowPaint)
        return ret
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    /**
     * Records the course id and shows the panel on every call, but fetches only while discussInfo
     * is null, so a loaded choice is reused without asking the server again.
     */
    fun show(courseId: String?) {
        this.courseId = courseId
        visibility = View.VISIBLE
        discussInfo?.let { return }
        val lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {

            val hostActivity = ContextUtils.getActivity(context)
            if (hostActivity is AbsBaseActivity) {
                hostActivity.showLoading()
            }
            val result = apiCall { api.getUserDiscussInfo(courseId, 1) }
            val activity = ContextUtils.getActivity(context)
            if (activity is AbsBaseActivity) {
                activity.hideLoadingProgress()
            }
            when (result) {
                is ResultState.Success -> {
                    // Stored before the buttons are ticked, so the listeners fired by these ticks
                    // find discussInfo set. The ticked ids match the stored values, so saveCheck
                    // returns without a request. The exception is a group type that is neither 1
                    // nor 10001: ticking tvGroup then saves 10001.
                    discussInfo = result.data
                    discussInfo?.let {
                        if (it.discuss_user_group_type == 1) {
                            binding.tvRandom.isChecked = true
                        } else {
                            binding.tvGroup.isChecked = true
                        }
                        // Ticking one of these also runs onDivideCheckChanged, which applies the
                        // enabled or greyed styling for the loaded choice.
                        if (it.discuss_wish_is == 1) {
                            DiscussLiveActivity.log(msg = "分组面板当前状态是:同意")
                            binding.tvAgree.isChecked = true
                        } else {
                            DiscussLiveActivity.log(msg = "分组面板当前状态是:不同意")
                            binding.tvDisagree.isChecked = true
                        }

                    }
                }
                else -> {
                }
            }
        }
    }

    fun setArrowLocationX(x: Int) {
        arrowLocationX = x
    }

    init {
        // Attaches the inflated layout to this view. The listeners are set afterwards, so each
        // later check reaches its handler.
        binding = WidgetChoseDivideGroupGuideViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.root.setOnClickListener { onRootClick(it) }
        binding.layoutChose.setOnCheckedChangeListener { group, checkedId -> onGroupCheckChanged(group, checkedId) }
        binding.layoutDiscussWishIsChose.setOnCheckedChangeListener { group, checkedId -> onDivideCheckChanged(group, checkedId) }
    }
}
