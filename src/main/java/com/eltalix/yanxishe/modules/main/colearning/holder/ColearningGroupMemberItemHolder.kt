/*
 * Binds one group member row with avatar, name, an owner badge and an optional signature, and
 * opens the member's page on tap. setData stores the member in mGroupMember. The click listener,
 * registered once in initView, reads that field at tap time, so a tap routes for whichever member
 * was bound last.
 */
package com.eltalix.yanxishe.modules.main.colearning.holder

import android.content.Context
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.databinding.ColearningGroupMemberHolderItemBinding
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData
import app.data.DataSink
import router.Router
import image.ImageLoader2

class ColearningGroupMemberItemHolder(view: View) : BaseViewHolder(view), DataSink<HomeStudyNetData.GroupMember> {

    private var mContext: Context

    private var mGroupMember: HomeStudyNetData.GroupMember? = null
    private val viewBinding = ColearningGroupMemberHolderItemBinding.bind(view)

    init {
        mContext = view.context
        initView()
    }

    fun initView() {
        // Reads mGroupMember when tapped instead of capturing it, so it stays correct after
        // rebinding; a member without myPageUrl makes the tap do nothing.
        viewBinding.root.setOnClickListener {
            if (mGroupMember != null) {
                mGroupMember!!.myPageUrl?.let { Router.getInstance().build(Uri.parse(it)).navigation(mContext) }
            }
        }
    }

    override fun setData(data: HomeStudyNetData.GroupMember?) {
        mGroupMember = data
        if (mGroupMember != null) {
            ImageLoader2.loadImage(mContext, mGroupMember!!.headImg, viewBinding.anchorAvatarImage)
            viewBinding.userNameText.text = mGroupMember?.userName
            // Only isOwner equal to 1 shows the leader badge; 0 or any other value hides it.
            when (mGroupMember!!.isOwner) {
                1 -> {
                    viewBinding.groupLeaderText.visibility = View.VISIBLE
                }
                else -> {
                    viewBinding.groupLeaderText.visibility = View.GONE
                }
            }
            // A null or empty signInfo hides the description with GONE so it takes no space in the
            // row.
            if (mGroupMember!!.signInfo.isNullOrEmpty()) {
                viewBinding.userDesText.visibility = View.GONE
            } else {
                viewBinding.userDesText.visibility = View.VISIBLE
                viewBinding.userDesText.text = mGroupMember!!.signInfo
            }

        }
    }
}
