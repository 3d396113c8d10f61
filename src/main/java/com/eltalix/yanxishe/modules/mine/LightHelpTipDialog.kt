/*
 * A dialog fragment that shows a title and a styled prompt taken from a
 * LightScoreSummaryNetData.TipData. show stores the TipData in the arguments under "arg_tip_data",
 * and initData reads it back and fills the views. The prompt is split on "<b>" and "</b>": special
 * segments are bold and #222222, other segments are #666666. The binding lives only between
 * onInflaterRootView and onDestroyView, so the other methods reach it through safe calls.
 */
package com.eltalix.yanxishe.modules.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.databinding.LightHelpTipDialogBinding
import com.eltalix.yanxishe.modules.mine.entity.LightScoreSummaryNetData
import com.eltalix.yanxishe.tools.TextMixUtils

/**
 * 点灯帮助弹窗提示
 */
class LightHelpTipDialog : AbsBaseDialogFragment() {

    /**
     * binding is nulled in onDestroyView so the dialog does not keep views after they are
     * destroyed.
     */
    private var binding: LightHelpTipDialogBinding? = null

    override fun onInflaterRootView(
        layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LightHelpTipDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun initView(view: View) {
    }

    override fun bindData() {
    }

    override fun bindListener() {
        binding?.btnOk?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        // The as? cast gives null when the argument is missing or of another type, and then no
        // view is filled.
        val tipData = arguments?.getSerializable("arg_tip_data") as? LightScoreSummaryNetData.TipData
        tipData?.apply {
            binding?.tvTitle?.text = title
            // A null prompt sets the tip text to null, and when splitting returns null or an empty
            // list, the raw prompt is shown unstyled.
            binding?.tvTip?.text = prompt?.let { promptText ->
                val richTexts = TextMixUtils.splitRichText(promptText, "<b>", "</b>")
                if (richTexts.isNullOrEmpty()) {
                    prompt
                } else {
                    richTexts.forEach {
                        if (it.isSpecial) {
                            it.setBold(true)
                            it.textColorText = "#222222"
                        } else {
                            it.textColorText = "#666666"
                        }
                    }
                    TextMixUtils.buildRichText(richTexts)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here means later calls such as initData or bindListener do nothing
        // instead of touching destroyed views.
        binding = null
    }

    companion object {
        /**
         * The simple class name is used as the fragment tag, so every instance shown this way uses
         * the same tag.
         */
        fun show(fragmentManager: FragmentManager, tipData: LightScoreSummaryNetData.TipData) {
            LightHelpTipDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("arg_tip_data", tipData)
                }
            }.show(fragmentManager, LightHelpTipDialog::class.java.simpleName)
        }
    }
}
