/*
 * Shows discussion-room pages, one per distinct title, in a vertical RecyclerView with
 * DiscussRoomPagerSnapHelper attached, and reports which page the list has settled on. addPage
 * appends titles to a list the adapter shares. Each time scrolling goes idle, the first visible
 * position goes through selectPage, which notifies the listener with the index and title.
 * addGroupView later places a caller's view inside the page at the current position, waiting until
 * that page has been laid out.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.DiscussRoomPagerSnapHelper
import com.eltalix.yanxishe.modules.discussroomv2.adapter.DiscussRoomV2ViewPagerAnchorAdapter
import com.eltalix.yanxishe.web.ParentTouchInterceptHelper.ScrollableView
import kotlinx.coroutines.delay

/**
 * 功能：讨论区 逻辑层 viewPager
 */
class DiscussRoomV2PagerView : RecyclerView, ScrollableView {

    /**
     * Passed by reference to the adapter in the constructor, so every change here must be followed
     * by a matching notify call; addPage keeps it free of empty and duplicate titles.
     */
    private val pages = ArrayList<String>()
    private val layoutManager: LinearLayoutManager
    /**
     * Starts at 0, so the first page counts as current before any scroll; addGroupView targets
     * this index.
     */
    private var currentPosition = 0
    private var pageChangedListener: ((Int, String?) -> Unit)? = null

    /**
     * Always true, whatever the scroll position or page count.
     */
    override fun canScroll() = true

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Both overloads return false, so a child asking to be shown, for example on focus, does
        // not scroll the list between pages.
        layoutManager = object : LinearLayoutManager(context) {
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean
            )= false  // 禁止子项请求的自动滚动
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean,
                focusedChildVisible: Boolean
            ) = false  // 禁止子项请求的自动滚动
        }
        setLayoutManager(layoutManager)
        this.adapter = DiscussRoomV2ViewPagerAnchorAdapter(context, pages)
        DiscussRoomPagerSnapHelper(context).attachToRecyclerView(this)
        // When scrolling settles the first visible item becomes the current page: after snapping
        // from page 0 to page 1, findFirstVisibleItemPosition returns 1 and the listener gets (1,
        // pages[1]).
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val layoutManager = rv.layoutManager as LinearLayoutManager
                        val firstVisibleItemPosition =
                            layoutManager.findFirstVisibleItemPosition()
                        selectPage(firstVisibleItemPosition)
                    }
                }
            }
        })
    }

    /**
     * Same-position idle events are dropped so the listener is not re-notified. A position of -1
     * (no visible item) is stored, but getOrNull yields null, so no callback fires.
     */
    private fun selectPage(position: Int) {
        if (currentPosition == position) {
            return
        }
        currentPosition = position
        pages.getOrNull(position)?.let {
            pageChangedListener?.invoke(position, it)
        }
    }

    /**
     * The new title is appended and its insert is notified at the last index.
     */
    fun addPage(title: String?) {
        if (title.isNullOrEmpty()) {
            return
        }
        if (!pages.contains(title)) {
            pages.add(title)
            adapter?.notifyItemInserted(pages.size - 1)
        }
    }

    /**
     * Checks once a second until the item at currentPosition has a laid-out view, then adds view
     * to its fragment_room container at full size. There is no retry limit, so the calling
     * coroutine stays suspended until that view exists or the coroutine is cancelled at delay.
     */
    suspend fun addGroupView(view: View) {
        // TODO 这种方式相当的烂。
        var success = false
        do {
            layoutManager.findViewByPosition(currentPosition)?.let { viewHolder ->
                viewHolder.findViewById<FrameLayout>(R.id.fragment_room).addView(
                    view,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
                success = true
            }
            if (!success) {
                delay(1000)
            }
        } while (!success)
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnPageChangedListener(listener: ((Int, String?) -> Unit)?) {
        pageChangedListener = listener
    }

}
