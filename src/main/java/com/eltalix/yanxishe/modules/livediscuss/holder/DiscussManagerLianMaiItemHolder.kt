/*
 * Renders one row of a live discussion's manager list for a user who is on or has asked for the
 * mic link, and forwards the row's button taps to the adapter's callback. initView wires the two
 * click listeners once, and setData stores the bound item in mItem and sets both buttons' text,
 * colour and visibility from it. The listeners read mItem when they fire, so a tap always acts on
 * the item most recently bound. Each listener hands over the user info and the current
 * bindingAdapterPosition.
 */
package com.eltalix.yanxishe.modules.livediscuss.holder

import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerItemLianmaiBinding
import com.eltalix.yanxishe.modules.livediscuss.adapter.DiscussManagerAdapter
import com.eltalix.yanxishe.modules.livediscuss.entity.item.DiscussManagetLianMaiItem
import util.ResourceUtils

class DiscussManagerLianMaiItemHolder(
    view: View?,
    mIBaseItemCallBack: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<DiscussManagetLianMaiItem>(
    view,
    mIBaseItemCallBack
) {
    /**
     * Assigned in initView. setData uses it unguarded, so setData must not run before initView.
     */
    private lateinit var viewBinding: LiveDiscussManagerItemLianmaiBinding

    /**
     * Holds the last item passed to setData. It is null until the first bind, and clicks before
     * then do nothing.
     */
    private var mItem: DiscussManagetLianMaiItem? = null

    override fun initView() {
        viewBinding = LiveDiscussManagerItemLianmaiBinding.bind(itemView)
        // Each callback is reached through an as? cast. If the supplied callback is not a
        // DiscussManagerCallBack, the tap is silently ignored.
        viewBinding.lianmaiText.setOnClickListener {
            mItem?.connMikeUserInfo?.let {
                // These are two separate checks on a nullable flag. True ends the link, false
                // approves the request, and null fires neither callback.
                if (it.isCurrentConnMike == true) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onFinishConnMike(it,bindingAdapterPosition)
                }
                if (it.isCurrentConnMike == false) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onPassApplyConnMike(it,bindingAdapterPosition)
                }
            }
        }

        viewBinding.permissionSettingText.setOnClickListener {
            mItem?.connMikeUserInfo?.let {
                // Exactly one of the two branches runs. A user for whom userIdentityIsGuest() is
                // true is sent with identity 3, and anyone else with 2.
                if (it.userIdentityIsGuest()) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onChangeUserIdentity(it,3,bindingAdapterPosition)
                }
                if (!it.userIdentityIsGuest()) {
                    (mIBaseItemCallBack as? DiscussManagerAdapter.DiscussManagerCallBack)?.onChangeUserIdentity(it,2,bindingAdapterPosition)
                }
            }
        }
    }

    override fun setData(item: DiscussManagetLianMaiItem) {
        mItem = item

        viewBinding.avatarView.setImageUrlWithPlaceholder(
            item.connMikeUserInfo?.user_basic_info?.headImg ?: "",
            R.mipmap.ic_default_avatar
        )

        item.connMikeUserInfo?.user_basic_info?.let {
            viewBinding.userNameText.text = it.userName
        }

        // Null and false are handled alike below. Both show the approve text and hide the
        // permission button.
        val isDisplayConnMike = item.connMikeUserInfo?.isCurrentConnMike
        if (isDisplayConnMike == true) {
            viewBinding.lianmaiText.text = "结束连麦"
            viewBinding.lianmaiText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_04))
            // The permission button can only appear when the link is active and myIdentityType is
            // 1. Every path sets its visibility, so a recycled row never keeps a stale state.
            if (item.myIdentityType == 1) {
                viewBinding.permissionSettingText.visibility = View.VISIBLE
                val isRobot = item.connMikeUserInfo?.user_identity_type
                // Type 2 shows the cancel-guest text dimmed. Types 3 and 4 share the set-as-guest
                // text, and any other value hides the button.
                when (isRobot) {
                    // 2: guest
                    2 -> {
                        viewBinding.permissionSettingText.visibility = View.VISIBLE
                        viewBinding.permissionSettingText.text = "取消嘉宾"
                        viewBinding.permissionSettingText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_04))
                    }

                    3,
                    4 -> {
                        viewBinding.permissionSettingText.visibility = View.VISIBLE
                        viewBinding.permissionSettingText.text = "设为嘉宾"
                        viewBinding.permissionSettingText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
                    }

                    else -> {
                        viewBinding.permissionSettingText.visibility = View.GONE
                    }
                }
            }
            else {
                viewBinding.permissionSettingText.visibility = View.GONE
            }
        }
        // This is not an else of the true branch, but it covers exactly the remaining cases. It
        // resets the button text and colour that the true branch changes.
        if (isDisplayConnMike == null || isDisplayConnMike == false) {
            viewBinding.permissionSettingText.visibility = View.GONE
            viewBinding.lianmaiText.text = "同意连麦"
            viewBinding.lianmaiText.setTextColor(ResourceUtils.getColor(R.color.LIGHT_White_01))
        }
    }
}
