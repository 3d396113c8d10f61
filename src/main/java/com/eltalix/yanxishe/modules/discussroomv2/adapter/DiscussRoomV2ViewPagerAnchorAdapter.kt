/*
 * Supplies one pager page per string in anchorPagerItem, each inflated from the same item layout.
 * Binding leaves each page as it was inflated, so the list's size is all that reaches the pages.
 */
package com.eltalix.yanxishe.modules.discussroomv2.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.livediscuss.R

class DiscussRoomV2ViewPagerAnchorAdapter(
        private var mContext: Context,
        private var anchorPagerItem: List<String>)
    : RecyclerView.Adapter<DiscussRoomV2ViewPagerAnchorAdapter.ViewPagerAnchorViewHolder>() {

    /**
     * An empty list shows no pages.
     */
    override fun getItemCount(): Int = anchorPagerItem.size

    /**
     * Both branches go to the two-argument bind, so a partial update with payloads is handled the
     * same as a full bind.
     */
    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerAnchorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.discuss_room_v2_viewpager_item, parent, false)
        return ViewPagerAnchorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewPagerAnchorViewHolder, position: Int) {
    }

    /**
     * As an inner class, each holder keeps a reference to the enclosing adapter; it stores the
     * row's root view and that view's context.
     */
    inner class ViewPagerAnchorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var rootView: View = view

        private var holderContext: Context = view.context


    }
}
