/*
 * Lays out discussion-room anchors as a grid of equal cells. updateItemSize turns the page size
 * into one cell size. convert then applies that size to every item view and its inner
 * DiscussRoomAnchorView, and binds the anchor with the page's room id. Because convert reads
 * itemWidth and itemHeight, updateItemSize has to run before items are bound; until then both are
 * 0.
 */
package com.eltalix.yanxishe.modules.discussroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchor
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchorPagerItem
import com.eltalix.yanxishe.modules.discussroom.widget.DiscussRoomAnchorView
import util.DensityHelper
import app.trtc.subcloud.AnchorClickListener

class DiscussAnchorAdapter(private var pagerItem: RoomAnchorPagerItem?, data: List<RoomAnchor>?, private var anchorClickListener: AnchorClickListener?) :
    BaseQuickAdapter<RoomAnchor, DiscussAnchorAdapter.AnchorViewHolder>(data) {

    private var width = 0
    private var height = 0

    private var itemWidth = 0
    private var itemHeight = 0

    override fun convert(holder: AnchorViewHolder, item: RoomAnchor?) {
        holder.itemView?.let {
            val layoutParams = it.layoutParams
            // The view's current layout params object is changed directly, so a recycled view
            // picks up the current cell size on every bind.
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
        }
        holder.discussRoomAnchorView?.resizeViews(itemWidth, itemHeight)
        // A null pagerItem binds the anchor with a null room id.
        holder.discussRoomAnchorView.bindAnchor(pagerItem?.roomId, item, anchorClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnchorViewHolder {
        mContext = parent.context
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.discuss_room_anchor_item,
            parent,
            false
        )
        return AnchorViewHolder(inflate)
    }

    /**
     * Derives each item's size from the page size: a third of the width and height after the margins.
     */
    fun updateItemSize(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Example at a density of 3 (dp(8) = 24, dp(12) = 36): width 1080 gives (1080 - 48 - 36) /
        // 3 = 332 and height 900 gives (900 - 48) / 3 = 284. Integer division drops any remainder.
        itemWidth =
            (width - (DensityHelper.getInstance().dp(8f) * 2) - DensityHelper.getInstance()
                .dp(12f)) / 3
        itemHeight =
            (this.height - (DensityHelper.getInstance().dp(8f) * 2)) / 3
    }

    class AnchorViewHolder(view: View) : BaseViewHolder(view) {
        var mContext: Context = view.context
        /**
         * The inflated layout's root must itself be a DiscussRoomAnchorView, or this cast throws.
         */
        var discussRoomAnchorView: DiscussRoomAnchorView =
            view as DiscussRoomAnchorView
    }



}
