/*
 * Builds a vertical, paged list template with two placeholder pages. setContentView inflates the
 * binding, and initView then gives its RecyclerView three things: a layout manager that refuses
 * child-driven scrolling, an adapter whose convert binds nothing, and a
 * DiscussRoomPagerSnapHelper. initView reads viewBinding, so it depends on setContentView having
 * run first. bindListener registers nothing.
 */
package com.eltalix.yanxishe.modules.discussroomv2

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDiscussRoomTmp2ActivityBinding
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle

/**
 * 研讨室-竖滑模板
 *
 */
@Route(path = DiscussRoomTmp2Activity.ROUTER_PATH)
class DiscussRoomTmp2Activity : AbsBaseActivity() {

    companion object {
        const val ROUTER_PATH = "/discuss2/roomtmp2"
    }

    /** viewBinding 对象 */
    private lateinit var viewBinding: BigliveTrtcdiscussDiscussRoomTmp2ActivityBinding

    private var active = true

    /** 列表数据 */
    private val items = arrayListOf<String>()

    /** 适配器 */
    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>

    /** 布局管理器 */
    private lateinit var layoutManager: LinearLayoutManager

    override fun setContentView() {
        // viewBinding is lateinit, so initView must not read it before this assignment or it
        // throws.
        viewBinding = BigliveTrtcdiscussDiscussRoomTmp2ActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
        applySystemBarsStyle(
            this,
            true,
            false,
            false,
            0,
            0
        ) { }
    }

    override fun initView() {

        layoutManager = LinearLayoutManager(mContext)
        // 禁止子 View 获取焦点时自动滚动
        viewBinding.recyclerView.layoutManager = object : LinearLayoutManager(mContext) {

            // RecyclerView may call either overload, so both are overridden; returning false
            // reports that no scroll was done, so the list stays where the pager put it.
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean,
                focusedChildVisible: Boolean
            ): Boolean {
                return false
            }

            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean
            ): Boolean {
                return false
            }
        }

        // The adapter inflates discuss_room_viewpager_item for each entry of items. convert is
        // empty, so each page shows only the layout's static content.
        mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.discuss_room_viewpager_item, items) {
            override fun convert(helper: BaseViewHolder, item: String) {

            }
        }
        viewBinding.recyclerView.adapter = mAdapter
        val helper = DiscussRoomPagerSnapHelper(mContext)
        helper.attachToRecyclerView(viewBinding.recyclerView)
        // Two empty strings give two entries; their value is never read, only their count matters.
        items.add("")
        items.add("")
    }

    override fun bindListener() {

    }
}
