/*
 * A confirmation dialog with a title, a cancel button and a confirm button. show() puts the title
 * and button labels into the arguments Bundle and sets the confirm callback on the instance, and
 * initData copies those values into the views. The confirm button runs the callback and then
 * dismisses the dialog; the cancel button only dismisses it. The binding is cleared in
 * onDestroyView.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogConfirmDialogBinding

class ConfirmDialog : AbsBaseDialogFragment() {
    private var binding: BigliveTrtcdiscussDialogConfirmDialogBinding? = null
    private var onConfirmListener: (() -> Unit)? = null

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            title: String?,
            negative_btn: String = "取消",
            positive_btn: String = "确认",
            listener: (() -> Unit)?,
        ) {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putString("arg_title", title)
            args.putString("arg_positive_btn", positive_btn)
            args.putString("arg_negative_btn", negative_btn)
            dialog.arguments = args
            // The callback lives only in this field, not in the arguments Bundle.
            dialog.onConfirmListener = listener
            dialog.show(fragmentManager, ConfirmDialog::class.java.simpleName)
        }
    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.btnOk?.setOnClickListener {
            // The callback runs before the dismissal, while the dialog is still attached.
            onConfirmListener?.invoke()
            dismissAllowingStateLoss()
        }
        binding?.btnCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        // Bundle.getString returns its default when a null value was stored, so show(title = null)
        // displays the fallback title; the elvis only covers missing arguments.
        binding?.tvTitle?.text = arguments?.getString("arg_title", "标题") ?: "标题"
        binding?.btnCancel?.text = arguments?.getString("arg_negative_btn", "取消") ?: "取消"
        binding?.btnOk?.text = arguments?.getString("arg_positive_btn", "确定") ?: "确定"
    }

    override fun initView(view: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references; later safe calls on it do nothing.
        binding = null
    }


    override fun onInflaterRootView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BigliveTrtcdiscussDialogConfirmDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

}
