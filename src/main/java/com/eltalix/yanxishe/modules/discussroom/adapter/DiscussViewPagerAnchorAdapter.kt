/*
 * Feeds a pager where each page is a DiscussRoomAnchorPagerView showing one RoomAnchorPagerItem.
 * The adapter keeps one cell size and one RecycledViewPool and hands both to every page it binds,
 * so the inner anchor lists of all pages draw views from the same pool. setItemSize only stores
 * the size, so pages already bound keep the old size until they are bound again.
 */
package com.eltalix.yanxishe.modules.discussroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroom.entity.RoomAnchorPagerItem
import com.eltalix.yanxishe.modules.discussroom.widget.DiscussRoomAnchorPagerView
import app.trtc.subcloud.AnchorClickListener

class DiscussViewPagerAnchorAdapter(
    private val mContext: Context,
    private val anchorPagerItem: List<RoomAnchorPagerItem>,
    private var anchorClickListener: AnchorClickListener?
) :
    RecyclerView.Adapter<DiscussViewPagerAnchorAdapter.ViewPagerAnchorViewHolder>() {
    /**
     * Created once per adapter, so every page shares the same pool for the adapter's lifetime.
     */
    private var recycledViewPool: RecyclerView.RecycledViewPool

    private var itemHeight: Int = 0
    private var itemWidth: Int = 0

    init {
        recycledViewPool = RecyclerView.RecycledViewPool()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerAnchorViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.discuss_room_viewpager_item,
            parent,
            false
        )
        return ViewPagerAnchorViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return anchorPagerItem.size
    }

    /**
     * Does not notify the adapter; the new size reaches a page only on its next bind.
     */
    fun setItemSize(itemWidth: Int, itemHeight: Int) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight
    }

    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int) {
        val roomAnchorPagerItem = anchorPagerItem.get(position)
        holder.pagerView.setItemSize(itemWidth, itemHeight)
        holder.pagerView.bindItems(roomAnchorPagerItem, anchorClickListener)
        holder.pagerView.setRecycledViewPool(recycledViewPool)
    }

    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position)
        }
    }

    inner class ViewPagerAnchorViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val context: Context = view.context
        /**
         * The page layout's root must be a DiscussRoomAnchorPagerView, or this cast throws.
         */
        val pagerView = itemView as DiscussRoomAnchorPagerView

    }
}
