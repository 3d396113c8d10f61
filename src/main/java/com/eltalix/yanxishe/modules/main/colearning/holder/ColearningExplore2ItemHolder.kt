/*
 * Binds one explore row as two side-by-side cells, each filled from the left or right item of an
 * ExploreFlowPair. The binding is created once per holder, and setData can run again when the
 * holder is reused. So every call sets the visibility of both cells explicitly rather than relying
 * on their previous state.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.databinding.ColearningExplore2itemBinding
import app.colearning.studyhome.ExploreFlowPair
import app.data.DataSink

class ColearningExplore2ItemHolder(view: View) : BaseViewHolder(view), DataSink<ExploreFlowPair> {

    private val viewBinding = ColearningExplore2itemBinding.bind(view)

    init {
        initView()
    }

    fun initView() {

    }

    override fun setData(data: ExploreFlowPair?) {
        // A missing item stays INVISIBLE so the cell keeps its place in the row
        val item1 = data?.leftItem
        // Visibility is set back to VISIBLE on every bind because a reused holder may have hidden
        // this cell for an earlier row.
        if (item1 != null) {
            viewBinding.exploreItem1View.visibility = View.VISIBLE
            viewBinding.exploreItem1View.setData(item1)
        } else {
            viewBinding.exploreItem1View.visibility = View.INVISIBLE
        }

        val item2 = data?.rightItem
        if (item2 != null) {
            viewBinding.exploreItem2View.visibility = View.VISIBLE
            viewBinding.exploreItem2View.setData(item2)
        } else {
            viewBinding.exploreItem2View.visibility = View.INVISIBLE
        }
    }
}
