/*
 * Binds one FlowDetail row: the constructor finds the child views once, and setData fills them for
 * each item. setData passes the item to the FlowCellView, shows its publish time, and picks the
 * open-state icon from isOpen. Only the open button and the more-menu button are handed to
 * addOnClickListener.
 */
package com.eltalix.yanxishe.modules.flow.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.eltalix.template.simplelist.viewholder.AbsDataListVH
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.flow.entity.FlowDetail
import com.eltalix.yanxishe.modules.flow.weight.FlowCellView

/**
 *    desc   : 自己的MyFlowViewHolder
 */

class MyFlowViewHolder(private val rootView: View) : AbsDataListVH<FlowDetail?>(rootView) {

    var mFlowCellView: FlowCellView? = null

    var mTvUpdateTime: TextView? = null
    var mImgOpen: ImageButton? = null
    var mImgMoreMenu: ImageButton? = null

    var mData: FlowDetail? = null

    var mContext: Context

    /**
     * initView runs before mContext is assigned, so initView must not read mContext.
     */
    init {
        initView()
        mContext = rootView.context
    }

    override fun initView() {

        mFlowCellView = rootView.findViewById(R.id.flow_cell_view)

        mTvUpdateTime = rootView.findViewById(R.id.tv_update_time)
        mImgOpen = rootView.findViewById(R.id.img_open)
        mImgMoreMenu = rootView.findViewById(R.id.imb_more_menu)

        // Only these two button ids are registered; taps on the cell view or the time text are not
        // passed through here.
        addOnClickListener(R.id.img_open)
        addOnClickListener(R.id.imb_more_menu)
    }

    /**
     * mData and bindDetail get the item even when it is null; the text and the icon are only set
     * for a non-null item.
     */
    override fun setData(item: FlowDetail?) {
        mData = item

        mFlowCellView?.bindDetail(item)

        item?.apply {
            mTvUpdateTime?.text = item.publishTime

            // Example: isOpen 1 shows the open-yes icon, 3 shows the comment-disable icon, and any
            // other value, such as 0 or 2, shows the open-no icon.
            val openPosition = item.isOpen
            mImgOpen?.setImageResource(
                when (openPosition) {
                    1 -> R.drawable.svg_ic_flow_open_yes
                    3 -> R.drawable.v_flow_ic_comment_disable
                    else -> R.drawable.svg_ic_flow_open_no
                }
            )
        }
    }
}
