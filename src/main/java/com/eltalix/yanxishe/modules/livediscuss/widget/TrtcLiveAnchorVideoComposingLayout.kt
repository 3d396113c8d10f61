/*
 * Arranges anchor video tiles inside a ConstraintLayout container, either stacked top to bottom or
 * in a left-to-right row. updateAnchors is the entry point. It hides the whole widget when asked.
 * Otherwise it works out the item size and divider from the number of anchors with video and the
 * given maximum size, and pads the container to centre the content. It then stores the map and
 * calls refreshLayout. refreshLayout sorts the anchors, attaches any detached views, chains the
 * video anchors and hides the rest. The item size, divider and anchor map are shared state written
 * by updateAnchors and read by each layout pass.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltalix.yanxishe.livediscuss.databinding.TrtcLiveAnchorVideoviewComposingLayoutBinding
import com.eltalix.yanxishe.modules.livediscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.livediscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.LoginUserDiscussLiveViewModel
import j8.CompareUtil
import util.DensityHelper
import util.ContextUtils

/**
 * 管理主播视觉布局
 */
class TrtcLiveAnchorVideoComposingLayout : FrameLayout {
    private lateinit var mContext: Context
    /**
     * Scoped to the hosting FragmentActivity, so the context passed in must resolve to a
     * FragmentActivity through ContextUtils.getActivity for the cast in initView to succeed.
     */
    private var viewModel: LoginUserDiscussLiveViewModel? = null

    /**
     * Width given to every anchor view's LayoutParams; zero until updateAnchors sets it.
     */
    private var itemWidth: Int = 0

    private var itemHeight: Int = 0

    //水平模式时使用
    val HORIZONTAL_PADDING = DensityHelper.getInstance().dp2px(6)

    val HORIZONTAL_ITEM_MAX_HEIGHT = DensityHelper.getInstance().dp2px(300)

    //横向margin间隔，如果横向模式时，间隔作用于横向
    var divider = DensityHelper.getInstance().dp2px(4)

    private lateinit var viewBinding: TrtcLiveAnchorVideoviewComposingLayoutBinding
    private lateinit var mContainerLayout: ConstraintLayout

    /**
     * Last map passed to updateAnchors; while it is null, refreshLayout does nothing.
     */
    private var anchorMap: HashMap<String, AnchorBean>? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        this.mContext = context
        viewBinding = TrtcLiveAnchorVideoviewComposingLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        mContainerLayout = viewBinding.containerLayout
        viewModel = ViewModelProvider(ContextUtils.getActivity(context) as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)
    }

    /**
     * Chains only anchors with video, so an anchor without video between two others does not break
     * the chain. For example, with A (video), B (none) and C (video), C is constrained below A.
     * The first tile is pinned to the parent top, and each later tile sits below the previous one
     * with divider as its top margin. The user name label shows only when exactly one anchor has
     * video.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun layoutVertical(anchorList: MutableList<AnchorBean>) {
        val anchorVideoAvailableList = mutableListOf<AnchorBean>()
        anchorList.forEach {
            if (it.videoAvailable) {
                anchorVideoAvailableList.add(it)
            }
        }
        val anchorCount = anchorVideoAvailableList.size
        anchorVideoAvailableList.forEachIndexed { index, anchorView ->
            val view = anchorView.getAnchorView(mContext)
            view.bindAnchor(anchorView, anchorCount == 1)
            val viewParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
            viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            viewParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID

            if (index == 0) {
                //第一个锚主布局在最上面
                viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                viewParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD
            } else {
                // The constraint targets the id of whatever view getAnchorView returns for the
                // previous anchor, so that view needs a usable id.
                anchorVideoAvailableList[index - 1]?.let { anchorBefore ->
                    viewParams.topToBottom = anchorBefore.getAnchorView(mContext).id
                    viewParams.setMargins(0, divider, 0, 0)
                }
            }
            (view)?.layoutParams = viewParams
            (view)?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a row of video anchors: each tile is pinned to the parent's top and bottom, the first
     * to the parent's left, and each later one to the right of the previous one with divider as a
     * left margin. The user name label always shows here.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    private fun layoutHorizontal(anchorList: MutableList<AnchorBean>) {
        val anchorVideoAvailableList = mutableListOf<AnchorBean>()
        anchorList.forEach {
            if (it.videoAvailable) {
                anchorVideoAvailableList.add(it)
            }
        }
        val anchorCount = anchorVideoAvailableList.size

        // Label height fraction for this count. For example, two video anchors give 0.13793103 of
        // the tile height.
        val aspectRatio = TrtcLiveAnchorVideoView.getAspectRatio(anchorCount)

        anchorVideoAvailableList.forEachIndexed { index, anchorView ->
            val view = anchorView.getAnchorView(mContext)
            view.bindAnchor(anchorView, true, aspectRatio)
            val viewParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
            viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            viewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            if (index == 0) {
                //第一个锚主布局在最左面
                viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                anchorVideoAvailableList[index - 1]?.let { anchorBefore ->
                    viewParams.leftToRight = anchorBefore.getAnchorView(mContext).id
                    viewParams.setMargins(divider, 0, 0, 0)
                }
            }
            view.layoutParams = viewParams
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Gives every anchor, with or without video, default top-left params of the current item size.
     * Tiles for anchors without video keep these params and are hidden later.
     */
    private fun attachViews(anchorList: MutableList<AnchorBean>) {
        anchorList.forEach { anchor ->
            val anchorView = anchor.getAnchorView(mContext)
            anchorView?.let {
                val viewParams = ConstraintLayout.LayoutParams(itemWidth, itemHeight)
                //layout_constraintLeft_toLeftOf,layout_constraintTop_toTopOf
                viewParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                viewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                anchorView.layoutParams = viewParams
            }

            // Adds the view only when it has no parent, so repeated refreshes never add it twice;
            // Android's addView rejects a child that already has a parent.
            if (anchorView.parent == null) {
                mContainerLayout.addView(anchorView)
            }
        }
    }

    /**
     * Sorts a copy of the map values by CompareUtil.compareValues of each anchor's getSortWeight,
     * computed against the view model's current share user id. Sorting is skipped for zero or one
     * anchor.
     */
    fun refreshLayout(layoutType: Int) {
        anchorMap?.let { anchors ->
            val anchorList = anchors.values.toMutableList()
            if (anchorList.size > 1) {
                //按主播的排序权重排序
                anchorList.sortWith(Comparator { o1, o2 ->
                    CompareUtil.compareValues(o1.getSortWeight(viewModel?.getCurrentShareUserId2()), o2.getSortWeight(viewModel?.getCurrentShareUserId2()))
                })
            }
            attachViews(anchorList)

            // Any layout type other than STATE_IDLE stacks tiles vertically; STATE_IDLE uses the
            // horizontal row.
            if (layoutType != TRTCDiscussRoomService.STATE_IDLE) {
                layoutVertical(anchorList)
            } else {
                layoutHorizontal(anchorList)
            }
            // Must run after the layout pass, because that pass only sets video anchors to
            // VISIBLE.
            hideUnavailableAnchors(anchorList)
        }


    }

    /**
     * The forceHideAll path returns before the map is stored, so the previous map and sizes stay
     * in place.
     */
    @Suppress("UNNECESSARY_SAFE_CALL")
    fun updateAnchors(anchorMap: HashMap<String, AnchorBean>, layoutType: Int, forceHideAll: Boolean, itemMaxWidth: Int, itemMaxHeight: Int) {
        if (forceHideAll) {
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE

        val anchorValues = anchorMap.values
        val anchorVideoAvailableList = mutableListOf<AnchorBean>()
        anchorValues.forEach {
            if (it.videoAvailable) {
                anchorVideoAvailableList.add(it)
            }
        }

        val anchorCount = anchorVideoAvailableList.size
        val anchorMapSize = anchorMap.values.size

        if (layoutType != TRTCDiscussRoomService.STATE_IDLE) {
            //非画廊视图模式
            when (anchorCount) {
                0 -> {
                    itemWidth = itemMaxWidth
                    itemHeight = itemMaxHeight
                }
                // With itemMaxWidth 120, a single tile is 120 wide and (120*100/78) = 153 tall.
                1 -> {
                    itemWidth = itemMaxWidth
                    itemHeight = (itemMaxWidth * 100 / 78f).toInt()
                    divider = 0

                }
                else -> {
                    // With itemMaxWidth 120, each tile is a 120 by 120 square and divider is
                    // 120*8/60 = 16.
                    itemWidth = itemMaxWidth
                    itemHeight = (itemMaxWidth * 60 / 60f).toInt()
                    divider = (itemMaxWidth * 8 / 60f).toInt()
                }
            }

            // With itemMaxHeight 600 and two tiles of 120 with divider 16: contentHeight is 256,
            // so the padding is (600-256)/2 = 172 at the top and at the bottom.
            val contentHeight = itemHeight * anchorCount + ((anchorCount - 1) * divider)

            // When the stack is taller than the space, padding drops to a fixed 4dp and the
            // content overflows the bottom instead of being centred.
            val topAndBottomPadding = if (contentHeight > itemMaxHeight) {
                DensityHelper.getInstance().dp2px(4)
            } else {
                (itemMaxHeight - contentHeight) / 2
            }
            mContainerLayout.setPadding(0, topAndBottomPadding, 0, topAndBottomPadding)
        } else {
            //横向模式，itemMaxHeight用作itemHeight并据此计算itemWidth，然后计算padding
            if (anchorCount > 0) {
                when (anchorCount) {
                    1 -> {
                        itemHeight = itemMaxHeight
                        itemWidth = (itemMaxHeight * 180f / 204f).toInt()
                        divider = 0
                    }
                    // With itemMaxHeight 174: the width is 150 and divider is 8. For two tiles,
                    // contentWidth is 308, so an itemMaxWidth of 400 gives a side padding of 46.
                    2 -> {
                        itemHeight = itemMaxHeight
                        itemWidth = (itemMaxHeight * 150f / 174f).toInt()
                        divider = (itemMaxHeight * 8f / 174f).toInt()
                    }
                    else -> {
                        itemHeight = itemMaxHeight
                        itemWidth = (itemMaxHeight * 120f / 144f).toInt()
                        divider = (itemMaxHeight * 10f / 144f).toInt()
                    }
                }
                val contentWidth = itemWidth * anchorCount + ((anchorCount - 1) * divider)
                // When the row is wider than the space, side padding falls back to
                // HORIZONTAL_PADDING.
                val leftRightPadding = if (contentWidth > itemMaxWidth) {
                    HORIZONTAL_PADDING
                } else {
                    (itemMaxWidth - contentWidth) / 2
                }
                mContainerLayout.setPadding( leftRightPadding, 0, leftRightPadding,0)
            }
        }
        // Stored after the sizes are computed, so refreshLayout builds params with the new item
        // size.
        this.anchorMap = anchorMap
        refreshLayout(layoutType)
    }

    /**
     * Tiles without video stay attached to the container but are set to GONE.
     */
    private fun hideUnavailableAnchors(anchorList: MutableList<AnchorBean>) {
        //隐藏掉没有视频的主播
        val nonAvailableAnchors = mutableListOf<AnchorBean>()
        anchorList.forEach {
            if (!it.videoAvailable) {
                nonAvailableAnchors.add(it)
            }
        }
        nonAvailableAnchors.forEach {
            val view = (it.getAnchorView(mContext))
            view.visibility = View.GONE
        }
    }

    /**
     * Detaches the anchor's view from its parent but leaves anchorMap unchanged. If the anchor is
     * still in the map, the next refreshLayout re-adds the view through attachViews.
     */
    fun removeAnchor(anchor: AnchorBean?) {
        if (anchor == null) return
        val anchorView = anchor.getAnchorView(mContext)
        if ((anchorView)?.parent != null) {
            mContainerLayout.removeView(anchorView)
        }
    }
}
