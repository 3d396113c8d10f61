/*
 * Shows an explore flow as a two-column grid nested inside one list cell. The constructor runs
 * initView, which finds the inner RecyclerView and gives it a two-span grid, 12dp spacing and the
 * adapter. After that, setData only swaps the adapter's list, so the grid is set up once per
 * holder. Each grid item hands its ExploreFlowItem to an ExploreFlowItemView.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import com.eltalix.yanxishe.modules.main.colearning.widget.ExploreFlowItemView
import util.DensityHelper
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.data.DataSink

class ColearningExploreHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.ExploreFlow> {

    private lateinit var mRvExploreFlow: RecyclerView
    /**
     * Property initializers and the init block run in declaration order, so this adapter already
     * exists when initView attaches it.
     */
    private val mExploreFlowAdapter = object : BaseQuickAdapter<HomeStudyNetData.ExploreFlowItem, BaseViewHolder>
    (R.layout.colearning_explore_item) {
        override fun convert(helper: BaseViewHolder, item: HomeStudyNetData.ExploreFlowItem?) {
            if (item != null) {
                val exploreFlowItemView = helper.getView<ExploreFlowItemView>(R.id.cv_explore_item)
                exploreFlowItemView.setData(item)
            }
        }
    }

    init {
        initView()
    }

    fun initView() {
        mRvExploreFlow = getView<View>(R.id.rv_explore) as RecyclerView
        mRvExploreFlow.layoutManager = GridLayoutManager(mRvExploreFlow.context, 2)
        // The span count of 2 must match the GridLayoutManager above so the spacing lines up with
        // the columns.
        val decoration = GridSpacingItemDecoration(2, DensityHelper
                .getInstance().dpToPx(12f), false)
        mRvExploreFlow.addItemDecoration(decoration)
        mRvExploreFlow.adapter = mExploreFlowAdapter
    }

    override fun setData(data: HomeStudyNetData.ExploreFlow?) {
        // Replaces the grid's whole list on each bind, so items from a previously bound flow don't
        // remain.
        mExploreFlowAdapter.setNewData(data?.discuss_room_list)
    }
}
