/*
 * Shows a discussion room card with its name, an optional subtitle, participant avatars and a
 * replay link, and routes to the room's jumpPageUrl when the card is tapped. The init block hands
 * layout setup to ViewInitHelper.initLayout, and the other FloatMenuContract hooks also pass
 * through to ViewInitHelper. The lateinit child views are only usable once initViews has run, so
 * setData must come after layout setup. Each setData call fully resets visibility and click
 * handling, so the view can be rebound with different data.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.ResDiscussRoomInfo
import com.eltalix.yanxishe.widget.SDAvatarListLayout2
import util.DensityHelper
import viewinit.FloatMenuContract
import viewinit.ViewInitHelper
import router.Router

class HDTopicExploringFlowReplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), FloatMenuContract {
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var avatarListLayout: SDAvatarListLayout2
    private lateinit var tvGoReplay: TextView
    private lateinit var imageAvatarMore: ImageView
    /**
     * Holds the last value given to setData, including null or empty data.
     */
    private var discussRoomInfo: ResDiscussRoomInfo? = null

    init {
        initLayout(context, this)
    }

    /**
     * Only reached through the click listener set in setData, and that listener is only installed
     * when jumpPageUrl is not blank.
     */
    private fun navigateToJumpPage(data: ResDiscussRoomInfo, v: View) {
        Router.getInstance().run {
            val targetUri = Uri.parse(data.jumpPageUrl)
            buildProvider(targetUri).navigation(this@HDTopicExploringFlowReplayView.context)
        }
    }

    /**
     * setData reads every field assigned here, so this must run before any setData call.
     */
    override fun initViews(context: Context?) {
        tvTitle = findViewById(R.id.tv_title)
        tvSubTitle = findViewById(R.id.tv_sub_title)
        tvGoReplay = findViewById(R.id.tv_go_replay)
        imageAvatarMore = findViewById(R.id.img_more)
        avatarListLayout = findViewById(R.id.av_explore_avatar_list)
    }

    /**
     * Applies a rounded dark background and 10dp of top and bottom padding, with no start or end
     * padding.
     */
    override fun initStyle(context: Context?, attrs: AttributeSet?) {
        ViewInitHelper.initStyle(this, context, attrs)
        setBackgroundResource(R.drawable.shape_cr_light_black_04_r2)
        setPaddingRelative(
            DensityHelper.getInstance().dpToPx(0f),
            DensityHelper.getInstance().dpToPx(10f),
            DensityHelper.getInstance().dpToPx(0f),
            DensityHelper.getInstance().dpToPx(10f)
        )
    }

    fun setData(data: ResDiscussRoomInfo?) {
        discussRoomInfo = data
        // Null data, or data whose isNotEmpty() is false, hides the whole card. The children keep
        // whatever they showed before.
        if (data != null && data.isNotEmpty()) {
            isVisible = true
            tvTitle.text = data.discussName
            // A null or whitespace-only discussInfo hides the subtitle, and the text is still
            // assigned.
            tvSubTitle.isVisible = !data.discussInfo.isNullOrBlank()
            tvSubTitle.text = data.discussInfo
            avatarListLayout.setAvatarListUrl(data.headImgList)
            // The "more" icon appears only above five avatars. With six urls it is shown; with
            // five urls or a null list it is hidden.
            if ((data.headImgList?.size ?: 0) > 5) {
                imageAvatarMore.isVisible = true
            } else {
                imageAvatarMore.isVisible = false
            }
            if (data.jumpPageUrl.isNullOrBlank()) {
                tvGoReplay.isVisible = false
                // Both the listener and clickability are cleared, so a view rebound to a room
                // without a link stops reacting to taps left over from an earlier room.
                setOnClickListener(null)
                isClickable = false
            } else {
                // Only a null jumpTitle falls back to the default label. An empty jumpTitle is
                // shown as empty.
                tvGoReplay.text = data.jumpTitle ?: "查看"
                tvGoReplay.isVisible = true

                // Setting a listener makes the view clickable again, which undoes the isClickable
                // = false from an earlier binding.
                setOnClickListener {
                    navigateToJumpPage(data, it)
                }
            }
        } else {
            isVisible = false
        }
    }

    override fun onViewAttached() {
    }

    override fun onViewDetached() {
    }

    override fun initAttrs(context: Context?, attrs: AttributeSet?, root: ViewGroup?) {
        ViewInitHelper.initAttrs(this, context, attrs, root)
    }

    override fun initChildren(context: Context?, root: ViewGroup?) {
        ViewInitHelper.initChildren(this, context, root)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_topic_exploring_flow_info
    }

    fun initLayout(context: Context?, root: ViewGroup?) {
        ViewInitHelper.initLayout(this, context, root)
    }
}
