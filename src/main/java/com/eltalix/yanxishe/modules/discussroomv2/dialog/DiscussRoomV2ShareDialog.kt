/*
 * Bottom-anchored dialog that shares a discussion room as a web link to WeChat chat or Moments.
 * showShareDialog puts the ShareInfoObj into the arguments under "arg_share_obj", and initData
 * reads it back into shareInfo. Each channel has an icon and a label, and all four targets call
 * shareTo and then dismiss. shareTo does nothing when shareInfo is null, so a dialog opened
 * without share info only closes.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2DialogShareBinding
import com.eltalix.yanxishe.modules.discussroomv2.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.modules.share.ShareActionHelper
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA

/**
 * 讨论室 分享弹窗
 */
class DiscussRoomV2ShareDialog : AbsBaseDialogFragment() {
    private var shareInfo: DiscussRoomV2Info.ShareInfoObj? = null
    private var binding: DiscussRoomV2DialogShareBinding? = null

    companion object {
        /**
         * The manager must be non-null because the !! throws otherwise; the shown dialog is
         * returned to the caller.
         */
        fun showShareDialog(manager: FragmentManager?, shareInfoObj: DiscussRoomV2Info.ShareInfoObj?): DiscussRoomV2ShareDialog {
            return DiscussRoomV2ShareDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("arg_share_obj", shareInfoObj)
                }
                // Arguments are attached before show so they are in place when the fragment is
                // added.
                show(manager!!, "DiscussRoomV2ShareDialog")
            }
        }
    }

    override fun bindData() {}

    override fun initView(view: View) {}


    override fun bindListener() {
        binding?.ivWechat?.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN)
            dismissAllowingStateLoss()
        }
        binding?.tvWechat?.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN)
            dismissAllowingStateLoss()
        }
        binding?.ivMoments?.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
            dismissAllowingStateLoss()
        }
        binding?.tvMoments?.setOnClickListener {
            shareTo(SHARE_MEDIA.WEIXIN_CIRCLE)
            dismissAllowingStateLoss()
        }
        binding?.tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    fun shareTo(media: SHARE_MEDIA) {
            shareInfo?.run {
                // Passes the title, subtitle, thumbnail and H5 URL from the share object to
                // ShareActionHelper, using the host activity.
                ShareActionHelper(activity).shareWebLink(media, this.title, this.sub_title, this.thumbnail, this.share_h5_url)
            }
    }

    override fun initData() {
        // A missing key or missing arguments leaves shareInfo null.
        shareInfo = arguments?.getSerializable("arg_share_obj") as DiscussRoomV2Info.ShareInfoObj?
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun onInflaterRootView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DiscussRoomV2DialogShareBinding.inflate(inflater, viewGroup, false)
        return binding!!.root
    }

    override fun onDetach() {
        super.onDetach()
    }
}
