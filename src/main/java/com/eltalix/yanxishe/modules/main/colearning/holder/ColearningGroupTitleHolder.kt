/*
 * Binds a group title row with the group name and member count. A tap opens the page_url of the
 * content stored by the most recent setData.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.content.Context
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.databinding.ColearningGroupTitleHolderItemBinding
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import app.data.DataSink
import router.Router

class ColearningGroupTitleHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.GroupCardContent> {

    private var mContext: Context

    private var mGroupCardContent: HomeStudyNetData.GroupCardContent? = null

    private val viewBinding = ColearningGroupTitleHolderItemBinding.bind(view)

    init {
        mContext = view.context
        initView()
    }

    fun initView() {
        // The tap does nothing until content with a non-null page_url has been bound.
        viewBinding.root.setOnClickListener {
            if (mGroupCardContent != null) {
                mGroupCardContent!!.page_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(mContext) }
            }
        }
    }

    override fun setData(data: HomeStudyNetData.GroupCardContent?) {
        mGroupCardContent = data
        viewBinding.groupTitle.text = data?.group_name
        // Wraps the count in corner brackets with the 人 suffix; for example, a group_num of 12
        // shows as 「12人」.
        viewBinding.groupNum.text = "「${mGroupCardContent?.group_num}人」"
    }
}
