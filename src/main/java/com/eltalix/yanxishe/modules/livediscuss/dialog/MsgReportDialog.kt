/*
 * A bottom-anchored dialog that shows one chat message as "name: content" and offers a report
 * action. The companion show passes the message through the arguments as a Serializable under
 * "arg_msg", and initData reads it back from there. Reporting only shows a confirmation toast and
 * dismisses the dialog. On devices where Config.IS_DEV_DEVICE is set, an extra user-info entry
 * opens a copyable dialog with the sender's name and id.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

import com.eltalix.debug.Config
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussMsgReportDialogBinding
import com.eltalix.yanxishe.modules.livediscuss.debug.DiscussGroupManagerDebugDialog
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import com.luck.picture.lib.utils.ToastUtils

class MsgReportDialog : AbsBaseDialogFragment() {

    /**
     * Null until onInflaterRootView runs; all uses are null-safe.
     */
    private var binding: BigLiveTrtcDiscussMsgReportDialogBinding? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            message: UIUserTextMessage?,
        ) {
            val dialog = MsgReportDialog()
            val bundle = Bundle().apply {
                // Kept in arguments so the message is restored with the fragment if the dialog is
                // recreated; a null message is stored as null.
                putSerializable("arg_msg", message)
            }
            dialog.arguments = bundle
            dialog.show(fragmentManager, MsgReportDialog::class.java.simpleName)
        }
    }

    /**
     * Null when the argument is missing or is not a UIUserTextMessage.
     */
    private var reportedMessage: UIUserTextMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_comment_edit)
    }

    override fun initView(rootView: View) {
    }

    override fun initData() {
        // The safe cast yields null instead of throwing on a mismatched type.
        reportedMessage = arguments?.getSerializable("arg_msg") as? UIUserTextMessage

        // With no message, tvMsg keeps its layout text.
        reportedMessage?.let {
            binding?.tvMsg?.text = "${it.user_name}: ${it.content}"
        }
    }

    override fun bindData() {
    }

    override fun bindListener() {
        binding?.tvReport?.setOnClickListener { onReportClicked(it) }

        // Hidden first, so the entry and its click handler exist only on dev devices.
        binding?.tvUserInfo?.visibility = View.GONE
        if (Config.IS_DEV_DEVICE) {
            binding?.tvUserInfo?.visibility = View.VISIBLE
            binding?.tvUserInfo?.setOnClickListener { onUserInfoClicked(it) }
        }
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BigLiveTrtcDiscussMsgReportDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }

    /**
     * 举报
     */
    private fun onReportClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        ToastUtils.showToast(context, "已收到举报,我们会尽快处理")
        dismissAllowingStateLoss()
    }

    private fun onUserInfoClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // trimIndent strips the shared indentation; missing fields print as "null".
        val hint = """
            Name: ${reportedMessage?.user_name} 
             Id: ${reportedMessage?.user_id}
        """.trimIndent()

        // requireContext throws if the fragment is detached, but the entry is clickable only while
        // the dialog is shown.
        DiscussGroupManagerDebugDialog.showCopyDialog(requireContext(), "用户信息", hint)
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isWrapHeight(): Boolean = true

}
