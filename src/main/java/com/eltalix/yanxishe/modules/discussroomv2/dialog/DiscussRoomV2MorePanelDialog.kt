/*
 * Bottom-anchored dialog that shows a horizontal strip of emotes from EmoteData.emotes with a
 * chat-message button and a cancel button. showMorePanel stores two callbacks on a new instance
 * and then shows it: tapping an emote passes its imgId to onEmoteSelected and leaves the dialog
 * open, while the chat-message button closes the dialog and calls onDismiss. initView must run
 * before bindListener, because bindListener uses mAdapter, which is only assigned in initView. The
 * view binding exists from onInflaterRootView until onDestroy, so every binding access is
 * null-safe.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2FuncMorePanelBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.EmoteData
import util.DensityHelper

/**
 * 讨论室 更多功能弹窗
 */
class DiscussRoomV2MorePanelDialog : AbsBaseDialogFragment() {
    private var binding: DiscussRoomV2FuncMorePanelBinding? = null

    /**
     * These callbacks live only in instance fields and not in arguments, so an instance recreated
     * by the system has neither, and its clicks call nothing.
     */
    private var onEmoteSelected: ((Int) -> Unit)? = null
    private var onDismiss: (() -> Unit)? = null

    private lateinit var mAdapter: BaseQuickAdapter<EmoteData, BaseViewHolder>

    companion object {
        fun showMorePanel(fragmentManager: FragmentManager,
                          onEmoteSelected: ((Int) -> Unit)?,
                          onDismiss: (() -> Unit)?) {
            (DiscussRoomV2MorePanelDialog().apply {
                this.onEmoteSelected = onEmoteSelected
                this.onDismiss = onDismiss
            })
                    .show(fragmentManager, "DiscussRoomV2MorePanelDialog")
        }
    }

    override fun bindListener() {
        // The position indexes EmoteData.emotes, the same list the adapter shows; getOrNull
        // returns null for an out-of-range position, and then no callback fires.
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = EmoteData.emotes.getOrNull(position)
            item?.let {
                onEmoteSelected?.invoke(it.imgId)
            }
        }
        // onDismiss fires only from this button; the cancel button and other ways of closing the
        // dialog do not call it.
        binding?.tvChatMsg?.setOnClickListener {
            this@DiscussRoomV2MorePanelDialog.dismissAllowingStateLoss()
            onDismiss?.invoke()
        }
        binding?.tvCancel?.setOnClickListener {
            this@DiscussRoomV2MorePanelDialog.dismissAllowingStateLoss()
        }
    }

    override fun bindData() {}
    
    override fun initView(view: View?) {
        val mScreenWidth = DensityHelper.getInstance().getScreenWidth(requireContext())
        // 一屏显示5个表情
        val itemWidth = (mScreenWidth - DensityHelper.getInstance().dp2px(16) * 2
                - DensityHelper.getInstance().dp2px(26)) / 5
        mAdapter = object : BaseQuickAdapter<EmoteData, BaseViewHolder>(R.layout.discuss_room_v2_dialog_emote_item, EmoteData.emotes) {
            override fun convert(helper: BaseViewHolder, item: EmoteData) {
                helper.getView<WebImageView>(R.id.iv_emote).run {
                    // Replaces the item's layout params on every bind so each emote gets the
                    // computed width and the RecyclerView's full height.
                    layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT)
                    setImageResource(item.imgResId)
                }
            }
        }
        binding?.rvEmote?.adapter = mAdapter
        binding?.rvEmote?.layoutManager = LinearLayoutManager(binding?.rvEmote?.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun onInflaterRootView(inflater: LayoutInflater?, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DiscussRoomV2FuncMorePanelBinding.inflate(inflater!!, viewGroup, false)
        return binding!!.root

    }

    override fun initData() {}

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.Discuss2MoreMenuPanelDialogStyle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here so the fragment holds no view references after destruction; later binding?.
        // calls do nothing.
        binding = null
    }
}
