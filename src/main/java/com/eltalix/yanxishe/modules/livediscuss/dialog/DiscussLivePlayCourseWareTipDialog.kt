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
 * Asks the host to confirm playing a courseware while another one is playing; confirming runs the
 * callback, which plays it by force.
 */
class DiscussLivePlayCourseWareTipDialog : AbsBaseDialogFragment() {
    companion object {
        fun showDialog(fragmentManager: FragmentManager?, title: String?, content: String?, callback: () -> Unit) {
            fragmentManager ?: return
            val dialog = DiscussLivePlayCourseWareTipDialog()
            dialog.arguments = Bundle().apply {
                putString("arg_title", title)
                putString("arg_content", content)
            }
            dialog.callback = callback
            dialog.show(fragmentManager, DiscussLivePlayCourseWareTipDialog::class.java.simpleName)
        }
    }

    private var callback: (() -> Unit)? = null
    private lateinit var rootView: View

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_tip_confirm, container, false)
        return rootView
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("arg_title")
        view.findViewById<TextView>(R.id.tv_tip).text = arguments?.getString("arg_content")
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    override fun bindListener() {
        rootView.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        rootView.findViewById<View>(R.id.tv_ok).setOnClickListener {
            callback?.invoke()
            dismissAllowingStateLoss()
        }
    }
}
