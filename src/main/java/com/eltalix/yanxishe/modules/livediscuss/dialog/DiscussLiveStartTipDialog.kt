/*
 * Shows a dialog with a title and a tip line, closed by a confirm tap. show packs both strings
 * into the fragment arguments under "arg_title" and "arg_tip", and initData reads them back into
 * the two text views. The view binding exists only from onInflaterRootView until onDestroyView.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussDialogLiveStartTipBinding
import kotlinx.coroutines.launch

/**
 * Description: 讨论课开课提示
 */
class DiscussLiveStartTipDialog : AbsBaseDialogFragment() {
    companion object {
        /**
         * The strings travel in a Bundle rather than fields, so a fragment recreated by the
         * FragmentManager still has them; the class simple name is the transaction tag.
         */
        fun show(fragmentManager: FragmentManager, title: String, tip: String) {
            val dialog = DiscussLiveStartTipDialog()
            val bundle = Bundle()
            bundle.putString("arg_title", title)
            bundle.putString("arg_tip", tip)
            dialog.arguments = bundle
            dialog.show(fragmentManager, dialog::class.java.simpleName)
        }
    }
    private var _binding: BigliveTrtcdiscussDialogLiveStartTipBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView; initData uses _binding with safe
     * calls, so there it becomes a no-op instead.
     */
    private val binding get() = _binding!!

    override fun onInflaterRootView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BigliveTrtcdiscussDialogLiveStartTipBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view tree while the fragment object itself
        // may live on.
        _binding = null
    }

    override fun initView(view: View) {
    }

    override fun initData() {
        // A missing arguments Bundle or key yields null, which is passed straight on as the text.
        val title = arguments?.getString("arg_title")
        val tip = arguments?.getString("arg_tip")
        _binding?.tvTitle?.text = title
        _binding?.tvTip?.text = tip
    }

    override fun bindListener() {
        binding.tvConfirm.setOnClickListener(::onConfirmClick)
    }

    override fun bindData() {
    }

    private fun onConfirmClick(view: View) {
        // Dismissal runs in the lifecycle scope, so it is cancelled if the fragment's lifecycle is
        // already destroyed.
        lifecycleScope.launch {
            dismiss()
        }
    }
}
