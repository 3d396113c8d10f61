/*
 * Shows keywords as chips in two horizontal rows that drift sideways on their own, and hands a
 * tapped keyword back to the caller. The keyWords list is shared by reference with the adapter,
 * which sizes each chip once from its measured text and colours it by asking
 * draftHasKeyWordChecker. One Runnable scrolls scrollStep pixels per animation frame. It starts a
 * second after attach, stops when the user drags, restarts three seconds after scrolling goes
 * idle, and is removed on detach. setKeyWordList picks a full rebind or an appended-range insert
 * depending on how the list size changed.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData
import util.DensityHelper
import util.ResourceUtils
import kotlin.math.ceil

class DiscussRoomV2ScrollKeyWorkView : RecyclerView {

    private var keyWordClickListener: ((KeyWordData) -> Unit)? = null
    private var draftHasKeyWordChecker: ((KeyWordData) -> Boolean)? = null
    private val keyWords = ArrayList<KeyWordData>()
    /**
     * Two spans in horizontal orientation give two rows that scroll sideways.
     */
    private val mStaggeredGridLayoutManager : StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
    // 每次滑动的距离
    private val scrollStep: Int = 5
    private val adapter = object: BaseQuickAdapter<KeyWordData, BaseViewHolder>(R.layout.discuss_room_v2_widget_flow_key_word_item, keyWords) {

        override fun getItemId(position: Int): Long {
            return keyWords[position].keywordUUId
        }
        override fun convert(helper: BaseViewHolder, item: KeyWordData) {
            val tvKeyWord = helper.getView<TextView>(R.id.tv_key_word)
            val keyword = item.keyword
            // Width is measured once and cached on the item, so later binds reuse it. For example,
            // text measuring 80.3 px becomes 81 plus dp2px(50). Height matches the parent so each
            // chip fills its row.
            if (item.width == 0) {
                val paint = tvKeyWord.paint
                val width = ceil(paint.measureText(keyword)).toInt() + DensityHelper.getInstance()
                    .dp2px(50)
                item.width = width
            }
            val layoutParams = helper.itemView.layoutParams
            layoutParams.width = item.width
            layoutParams.height = StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT
            helper.itemView.layoutParams = layoutParams
            tvKeyWord.text = keyword
            // Blue only when the checker returns true; no checker or false gives LIGHT_White_03.
            if (draftHasKeyWordChecker?.invoke(item) == true) {
                tvKeyWord.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
            } else {
                tvKeyWord.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_03))
            }
        }
    }
    /**
     * Null while auto-scroll is stopped; startAutoScroll reuses an existing instance.
     */
    private var scrollRunnable: Runnable? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        this.layoutManager = mStaggeredGridLayoutManager.also {
            // 设置gap的策略，避免项目错行时出现间隔。
            it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        // The empty view is inflated but kept off; only setKeyWordList turns it on, and nothing
        // shown turns it off again.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.discuss_room_v2_widget_flow_key_word_empty_item, null, false))
        adapter.isUseEmpty(false)
        setAdapter(adapter)
        initListeners()
        tag = "DiscussRoomV2ScrollKeyWorkView"
        (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        itemAnimator?.changeDuration = 0
    }

    /**
     * The listener runs first, then the tapped chip turns blue at once without a rebind; the next
     * bind recolours it from the checker.
     */
    private fun onKeyWordItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = keyWords.getOrNull(position) ?: return
        keyWordClickListener?.invoke(item)
        view.findViewById<View>(R.id.tv_key_word).apply {
            (this as? TextView)?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
        }
    }

    /**
     * Calling removeCallbacks before postDelayed keeps a single pending post and restarts the
     * delay on repeated calls. The runnable reposts itself every frame even at the end of the
     * list, so drifting resumes when items are appended.
     */
    private fun startAutoScroll(delayMills: Long) {
        if (scrollRunnable == null) {
            scrollRunnable = object : Runnable {
                override fun run() {
                    if (canScrollHorizontally(1)) {
                        // 只有当前不在平滑滚动中才执行auto scroll。
                        if (!mStaggeredGridLayoutManager.isSmoothScrolling) {
                            scrollBy(scrollStep, 0)
                        }
                        postOnAnimation(this)
                    } else {
                        postOnAnimation(this)
                    }
                }
            }
        }
        removeCallbacks(scrollRunnable)
        postDelayed(scrollRunnable, delayMills)
    }

    /**
     * The runnable is discarded, so the next start creates a fresh one.
     */
    private fun stopAutoScroll() {
        removeCallbacks(scrollRunnable)
        scrollRunnable = null
    }

    fun initListeners() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // invalidateSpanAssignments这个方法可以强制重新布局
                mStaggeredGridLayoutManager.invalidateSpanAssignments()
                // Settling is ignored; only idle restarts the timer and only dragging stops it.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        startAutoScroll(3000)
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        stopAutoScroll()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        adapter.setOnItemClickListener(this::onKeyWordItemClick)
    }

    /**
     * For example, 10 items then 15 notifies an insert of 5 at index 10. 15 items then 12 triggers
     * a full rebind. An equal size takes the insert branch with a count of 0.
     */
    fun setKeyWordList(keyWordList: ArrayList<KeyWordData>, scrollToLast: Boolean = false) {
        val lastCount = keyWords.size
        keyWords.clear()
        keyWords.addAll(keyWordList)
        // The first load, or a shorter list, rebinds everything. Later loads only notify the appended range.
        if (lastCount == 0 || keyWords.size < lastCount) {
            if (scrollToLast) {
                if (keyWords.isEmpty()) {
                    adapter.isUseEmpty(true)
                }
            }
            adapter.notifyDataSetChanged()
            if (scrollToLast) {
                if (keyWords.size > 0) {
                    // Lists of more than 30 items jump straight to the end; shorter lists scroll
                    // there smoothly.
                    if (keyWordList.size > 30) {
                        scrollToPosition(keyWords.size - 1)
                    } else {
                        smoothScrollToPosition(keyWords.size - 1)
                    }
                }
            }
        } else {
            adapter.notifyItemRangeInserted(lastCount, keyWords.size - lastCount)
        }
    }

    /**
     * Auto-scroll begins one second after the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll(1000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    /**
     * The position comes from indexOf; a keyword not in the list is ignored.
     */
    fun refreshKeyWord(keyword: KeyWordData) {
        val position = keyWords.indexOf(keyword)
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * The checker is consulted on every bind to choose the chip colour.
     */
    fun setCheckDraftHasKeyWordListener(listener: ((KeyWordData) -> Boolean)?) {
        draftHasKeyWordChecker = listener
    }

    fun setKeyWordClickListener(listener: (KeyWordData) -> Unit) {
        keyWordClickListener = listener
    }
}
