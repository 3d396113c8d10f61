/*
 * Shows two kinds of rows in one list: view type 10 uses the lianmai layout and holder, and view
 * type 20 uses the courseware layout and holder. createCustomViewHolder picks the holder from the
 * view type and hands it the callback given to the adapter. Row actions reach the host through
 * DiscussManagerCallBack.
 */
package com.eltalix.yanxishe.modules.livediscuss.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.modules.livediscuss.entity.net.ConnMikeUserInfo
import com.eltalix.yanxishe.modules.livediscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.livediscuss.holder.DiscussManagerCoursewareItemHolder
import com.eltalix.yanxishe.modules.livediscuss.holder.DiscussManagerLianMaiItemHolder
import com.eltalix.yanxishe.modules.livediscuss.model.DiscussManagerModel

/**
 * @desc 项目封装Adapter
 */
class DiscussManagerAdapter(itemCallBack: DiscussManagerCallBack) :
    AbsBaseMultiAdapter<DiscussManagerModel>(itemCallBack) {

    // 10: 连麦条目, 20: 课件条目
    override fun initView() {
        // These two ids must match the branches in createCustomViewHolder, which inflate the same
        // layouts for each id.
        addItemType(10, R.layout.live_discuss_manager_item_lianmai)
        addItemType(20, R.layout.live_discuss_manager_item_ppt_file)
    }

    /**
     * Any viewType other than 10 or 20 matches no branch, so the method returns null.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, callBack: IBaseMultiCallBack?): BaseViewHolder? {

        var baseViewHolder: BaseViewHolder? = null
        val view: View
        when (viewType) {

            10 -> {
                // Passing parent with attachToRoot false gives the row its layout params but
                // leaves adding the view to the RecyclerView.
                view = LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_manager_item_lianmai, parent, false)
                // Each holder gets the adapter's callback, so its clicks reach the
                // DiscussManagerCallBack given to the constructor.
                baseViewHolder = DiscussManagerLianMaiItemHolder(view, callBack)
            }

            20 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.live_discuss_manager_item_ppt_file, parent, false)
                baseViewHolder = DiscussManagerCoursewareItemHolder(view, callBack)
            }

        }

        return baseViewHolder
    }


    /**
     * Every method has an empty default body, so an implementer overrides only the actions it
     * handles.
     */
    interface DiscussManagerCallBack : IBaseMultiCallBack {

        //播放/暂停课件
        fun onPlayCourseWare(coursewareItemData: CoursewareItemData, isPlay: Boolean) {}

        //关闭课件
        fun onFinishPlayCourseWare(position: Int, coursewareItemData: CoursewareItemData) {}

        //分享课件
        fun onShareCourseWare(position: Int, coursewareItemData: CoursewareItemData) {}

        //同意连麦
        fun onPassApplyConnMike(userInfo: ConnMikeUserInfo, position: Int) {}

        //结束连麦
        fun onFinishConnMike(userInfo: ConnMikeUserInfo, position: Int) {}

        /**
         * 修改用户身份
         * @param userInfo
         * @param identity 要修改的身份
         */
        fun onChangeUserIdentity(userInfo: ConnMikeUserInfo, identity: Int, position: Int) {}

    }

}
