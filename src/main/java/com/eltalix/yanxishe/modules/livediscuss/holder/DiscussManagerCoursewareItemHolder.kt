/*
 * Binds one courseware row of the discussion management list. The row shows the file name and its
 * source, a play/stop button and a share button, and their labels and colours follow the
 * courseware's play and share state. initView must run before setData, because it creates the
 * binding that setData writes into. Clicks are forwarded only when the callback is a
 * DiscussManagerAdapter.DiscussManagerCallBack; with any other callback they do nothing.
 */
package com.eltalix.yanxishe.modules.livediscuss.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerItemPptFileBinding
import com.eltalix.yanxishe.modules.livediscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetCoursewareItem
import util.ResourceUtils

/**
 * Title: DiscussManagerCoursewareItemHolder
 */

class DiscussManagerCoursewareItemHolder(view: View?, mIItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<DiscussManagetCoursewareItem>(view, mIItemCallBack) {

    //在创建时初始化，只只初始化一次
    private lateinit var viewBinding: LiveDiscussManagerItemPptFileBinding

    //数据变更时的实体刷新
    private var mItem: DiscussManagetCoursewareItem? = null


    /**
     * Binds the view once and attaches the listeners. The listeners read mItem when clicked, so
     * they act on the item from the latest setData.
     */
    override fun initView() {
        viewBinding = LiveDiscussManagerItemPptFileBinding.bind(itemView)
        viewBinding.apply {
            // A playing courseware sends a finish request with the adapter position; otherwise a
            // play request is sent with false. Before the first setData nothing happens.
            playText.setOnClickListener {
                //播放、结束播放点击回调，包括状态。
                mItem?.data?.let { courseWare ->
                    if (courseWare.isCurrentPlay) {
                        (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onFinishPlayCourseWare(bindingAdapterPosition, courseWare)
                    } else {
                        (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onPlayCourseWare(courseWare, false)
                    }
                }
            }
            // The position and courseware are sent whether or not isHadShare is set; the label
            // only reflects that state.
            shareText.setOnClickListener {
                //共享点击回调
                mItem?.data?.let {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onShareCourseWare(bindingAdapterPosition,it)
                }
            }
        }
    }

    override fun setData(item: DiscussManagetCoursewareItem) {
        mItem = item
        viewBinding.apply {
            coursewareFileText.text = item.data?.courseware_basic_obj?.courseware_name
            pptSourceText.text = item.data?.source_msg
            // play is nullable, so null data or a null flag takes the not-playing branch, since
            // only true passes the first check.
            val play = item.data?.isCurrentPlay
            //播放状态
            if(play == true){
                coursewareFileText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
                playText.text = "结束播放"
                playText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_04))
            }
            if(play != true){
                coursewareFileText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
                playText.text = "播放"
                playText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
            }

            //共享状态
            item.data?.let {
                // A null courseware_basic_obj leaves the share button unchanged here. Otherwise
                // the button shows only when allowShare() is true, with its label chosen by
                // isHadShare.
                if (it.courseware_basic_obj != null) {
                    if (it.allowShare()) {
                        shareText.visibility = View.VISIBLE
                        if(it.isHadShare){
                            shareText.text = "已共享"
                            shareText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_04))
                        } else {
                            shareText.text = "共享"
                            shareText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
                        }
                    } else {
                        shareText.visibility = View.GONE
                    }
                }
                // Sets the source text again and hides the line when source_msg is null, empty or
                // whitespace.
                if (!it.source_msg.isNullOrBlank()) {
                    pptSourceText.visibility = View.VISIBLE
                    pptSourceText.text = it.source_msg
                } else {
                    pptSourceText.visibility = View.GONE
                }
            }
        }
    }
}
