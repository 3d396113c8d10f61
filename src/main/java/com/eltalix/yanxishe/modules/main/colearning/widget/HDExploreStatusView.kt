/*
 * Draws the status button of an explore-flow card and reacts to taps on it according to the item's
 * numeric state. setData stores the item, and when it is not null, updateStatus hides all status
 * views before showing the icon, animation, text, background and size for states 1 to 5. Taps read
 * the stored item at click time. Some states open page_url, state 1 reserves through
 * LiveDiscussApi until the item counts as reserved, and state 4 only shows a toast. A successful
 * reservation changes the item in place and redraws the button only if that item is still bound.
 */
package com.eltalix.yanxishe.modules.main.colearning.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.modules.discussroomv2.entity.post.DiscussRoomReservation
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import kotlinx.coroutines.launch
import live.discuss.api.LiveDiscussApi
import net.jalrenix.ServiceLocator
import router.Router
import util.DensityHelper

class HDExploreStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The API client is created on first use, which happens only inside reserve.
     */
    private val apiDelegate = lazy { ServiceLocator.getInstance().create(LiveDiscussApi::class.java) }
    private val api: LiveDiscussApi by apiDelegate
    private lateinit var loadingAnimation: LottieAnimationView
    private lateinit var statusText: TextView
    private lateinit var replayIcon: ImageView
    private lateinit var statusLayout: LinearLayout

    private var exploreItem: HomeStudyNetData.ExploreFlowItem? = null

    init {
        inflate(context, R.layout.view_hd_course_status, this)
        statusText = findViewById(R.id.tv_status)
        statusLayout = findViewById(R.id.layout_status)
        // The animation repeats without end and starts at progress zero; it is played only for
        // states 2 and 3.
        loadingAnimation = findViewById<LottieAnimationView>(R.id.iv_status).apply {
            repeatCount = LottieDrawable.INFINITE
            progress = 0f
            setAnimation("living_lottie_res.json")
        }
        replayIcon = findViewById(R.id.iv_replay)

        // One listener serves the whole life of the view and reads exploreItem when tapped, so
        // later setData calls change its behaviour without rebinding.
        bindClick()
    }

    /**
     * 点击事件
     */
    private fun bindClick() {
        statusLayout.setOnClickListener {
            // A null item, or a state outside 1 to 5, matches no branch, so the tap is ignored.
            when (exploreItem?.state) {
                3,
                5,
                2 -> {
                    openPage()
                }
                1 -> {
                    // Once the item counts as reserved, a further tap opens the page instead of
                    // reserving again.
                    if (exploreItem?.isBespeak == true) {
                        openPage()
                    } else {
                        reserve()
                    }
                }
                4 -> {
                    ToastUtils.showLong("课程已结束")
                }
            }
        }
    }

    private fun setButtonSelectStatus(isReserve: Boolean) {
        if (isReserve) {
            statusText.text = "已预约"
            statusLayout.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r4)
        } else {
            statusText.text = "预约"
            statusLayout.setBackgroundResource(R.drawable.shape_cr_light_blue_r4)
        }
    }

    private fun openPage() {
        exploreItem?.let {
            it.page_url?.let {
                Router.get().build(Uri.parse(it))
                    .navigation(context)
            }
        }
    }

    /**
     * 预约
     */
    private fun reserve() {
        // Without a lifecycle owner in the view tree, no request is made; otherwise the coroutine
        // runs in that owner's lifecycleScope and is cancelled with it.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // The item is captured once so the later identity check can tell whether the view was
            // rebound while the request ran; a missing item or room_id ends the call without a
            // request.
            val item = exploreItem ?: return@launch
            val roomId = item.room_id ?: return@launch
            val result = apiCall(showToast = true) {
                api.bespeakDiscussRoom(DiscussRoomReservation(roomId))
            }
            // Only a success result marks the item as reserved; any other result leaves the button
            // as it was.
            if (result is ResultState.Success<*>) {
                item.is_bespeak = 1
                // If setData bound another item during the request, the flag still goes onto the
                // old item, but the button, which now shows the new item, is left alone.
                if (exploreItem === item) setButtonSelectStatus(true)
                ToastUtils.showLong("预约成功，该预约仅用于探索流通知！")
            }
        }
    }

    /**
     * Every update starts with the animation, text and replay icon hidden and no background, so
     * nothing from an earlier state of a reused view stays visible.
     */
    private fun resetViews() {
        loadingAnimation.visibility = View.GONE
        statusText.visibility = View.GONE
        replayIcon.visibility = View.GONE
        statusLayout.background = null
    }

    /**
     * States 1 and 4 use a fixed 60 by 24 dp button, and the other states wrap their content.
     * Assigning layoutParams back to the layout makes the new size take effect.
     */
    private fun setButtonSize(isReserveSize: Boolean) {
        val params = statusLayout.layoutParams
        if (isReserveSize) {
            params.width = DensityHelper.get().dpToPx(60)
            params.height = DensityHelper.get().dpToPx(24)
        } else {
            params.width = LayoutParams.WRAP_CONTENT
            params.height = LayoutParams.WRAP_CONTENT
        }
        statusLayout.layoutParams = params
    }

    private fun updateStatus(exploreItem: HomeStudyNetData.ExploreFlowItem) {
        resetViews()
        when (exploreItem.state) {
            1 -> {
                setButtonSize(true)
                statusText.visibility = View.VISIBLE
                // For state 1, setButtonSelectStatus picks the text and background depending on
                // isBespeak.
                setButtonSelectStatus(exploreItem.isBespeak)
            }
            2 -> {
                setButtonSize(false)
                loadingAnimation.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
                loadingAnimation.playAnimation()
                statusText.text = "即将开始"
            }
            3 -> {
                setButtonSize(false)
                loadingAnimation.visibility = View.VISIBLE
                statusText.visibility = View.VISIBLE
                loadingAnimation.playAnimation()
                statusText.text = "流淌中"

            }
            4 -> {
                setButtonSize(true)
                statusText.visibility = View.VISIBLE
                statusText.text = "已结束"
                statusLayout.setBackgroundResource(R.drawable.shape_cr_light_blue_40_r2)
            }
            // State 5 shows only the replay icon, with no text and no background.
            5 -> {
                setButtonSize(false)
                replayIcon.visibility = View.VISIBLE
            }

        }
    }

    /**
     * 设置item
     */
    fun setData(exploreItem: HomeStudyNetData.ExploreFlowItem?) {
        // A null item is stored but leaves the drawn status untouched, and taps then do nothing.
        this.exploreItem = exploreItem
        exploreItem?.let {
            updateStatus(it)
        }
    }
}
