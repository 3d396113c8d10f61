/*
 * Binds a card header made of a title and an optional "see more" link that routes to the card's
 * smd_page_url. setData stores the card for the click listener that initView registers once on the
 * more view, so the link always follows the latest card.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.content.Context
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.databinding.ColearningMoreTitleHolderItemBinding
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import app.data.DataSink
import router.Router

class ColearningMoreTitleHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.StudyHomeCard> {

    private var mContext: Context
    private val viewBinding = ColearningMoreTitleHolderItemBinding.bind(view)

    private var mStudyHomeCard: HomeStudyNetData.StudyHomeCard? = null

    init {
        mContext = view.context
        initView()
    }

    fun initView() {
        // Only the more view is clickable, and a tap does nothing when no card or no smd_page_url
        // is set.
        viewBinding.more.setOnClickListener {
            if (mStudyHomeCard != null) {
                mStudyHomeCard!!.smd_page_url?.let { Router.getInstance().build(Uri.parse(it)).navigation(mContext) }
            }
        }
    }

    override fun setData(data: HomeStudyNetData.StudyHomeCard?) {
        mStudyHomeCard = data
        viewBinding.title.text = data?.card_title
        // A null card or a null or empty see_more_desc hides the link; otherwise its text is set
        // before it becomes visible.
        if (data?.see_more_desc.isNullOrEmpty()) {
            viewBinding.more.visibility = View.GONE
        } else {
            viewBinding.more.text = data?.see_more_desc
            viewBinding.more.visibility = View.VISIBLE
        }
    }
}
