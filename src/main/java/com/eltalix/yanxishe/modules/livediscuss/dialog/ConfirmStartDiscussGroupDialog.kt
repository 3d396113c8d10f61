package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R

/**
 * The host confirms the group discussion's settings (shown as the content) before it opens.
 */
class ConfirmStartDiscussGroupDialog : AbsBaseDialogFragment() {
    companion object {
        fun show(fragmentManager: FragmentManager, content: String, onConfirm: () -> Unit) {
            val dialog = ConfirmStartDiscussGroupDialog()
            dialog.arguments = Bundle().apply { putString("arg_content", content) }
            dialog.onConfirm = onConfirm
            dialog.show(fragmentManager, ConfirmStartDiscussGroupDialog::class.java.simpleName)
        }
    }

    private var onConfirm: (() -> Unit)? = null
    private lateinit var rootView: View

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_tip_confirm, container, false)
        return rootView
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = "确认开启分组讨论？"
        view.findViewById<TextView>(R.id.tv_tip).text = arguments?.getString("arg_content")
        view.findViewById<TextView>(R.id.tv_ok).text = "开启"
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun bindListener() {
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        rootView.findViewById<View>(R.id.tv_ok).setOnClickListener {
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
