/*
 * Asks the user to confirm ending the mic connection; only the OK button runs the caller's
 * callback, and both buttons dismiss. The callback is kept in an in-memory field set by show, not
 * in arguments, so an instance recreated by the system has it null and OK then only dismisses.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogFinishConnMickConfirmBinding
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.DiscussLiveViewModel

/**
 * Description: 确认结束连麦
 */
class FinishConnMickConfirmDialog : AbsBaseDialogFragment() {
    companion object {
        /**
         * The callback is assigned inside apply before show, so it is in place before any click
         * can reach onOkClick.
         */
        fun show(fragmentManager: FragmentManager, okListener: () -> Unit) {
            val dialog = FinishConnMickConfirmDialog().apply {
                okCallback = okListener
            }
            dialog.show(fragmentManager, dialog::class.java.simpleName)
        }
    }

    private var _binding: BigliveTrtcdiscussDialogFinishConnMickConfirmBinding? = null
    /**
     * Valid only between onInflaterRootView and onDestroyView; bindListener relies on it being set
     * by then.
     */
    private val binding get() = _binding!!
    private var okCallback: (()->Unit)? = null
    private val viewModel: DiscussLiveViewModel by viewModels()

    override fun onInflaterRootView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BigliveTrtcdiscussDialogFinishConnMickConfirmBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initView(view: View) {
    }

    override fun bindListener() {
        binding.tvCancel.setOnClickListener(::onCancelClick)
        binding.tvOk.setOnClickListener(::onOkClick)
    }

    override fun initData() {
    }

    override fun bindData() {
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onOkClick(view: View) {
        // The callback runs before dismiss while the dialog is still attached; a null callback is
        // skipped by the safe call.
        okCallback?.invoke()
        dismiss()
    }
}
