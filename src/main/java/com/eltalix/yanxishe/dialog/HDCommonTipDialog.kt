/*
 * A centered tip dialog with a message, a confirm button and a cancel button, whose three labels
 * are read from the fragment arguments. Tapping confirm calls the optional confirmListener and
 * then closes the dialog; tapping cancel only closes it. The three views are lateinit, so initView
 * must run before bindListener and bindData, or reading them throws
 * UninitializedPropertyAccessException.
 */
package com.eltalix.yanxishe.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.common.R

class HDCommonTipDialog : AbsBaseDialogFragment() {

    interface OnConfirmListener {
        // 点击确认按钮时回调
        fun onConfirm()
    }


    /**
     * If this is left null, confirm just closes the dialog with no callback.
     */
    var confirmListener: OnConfirmListener? = null

    private lateinit var mTvTip: TextView
    private lateinit var mTvSure: TextView
    private lateinit var mTvCancel: TextView


    /**
     * Taps outside the dialog do not dismiss it.
     */
    override fun isCanceledOnTouchOutside() = false

    override fun isWrapHeight() = true


    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, so its root layout_* attributes are not turned
        // into layout params.
        return inflater.inflate(R.layout.dialog_common_tip, null, false)
    }


    override fun bindListener() {
        mTvSure.setOnClickListener {
            onSureClick(it)
        }

        mTvCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    override fun bindData() {
        // If arguments are missing or a key is absent, the text is set to null and the TextView
        // shows nothing.
        mTvSure.text = arguments?.getString("BUNDLE_KEY_SURE_TIP")
        mTvCancel.text = arguments?.getString("BUNDLE_KEY_CANCEL_TIP")
        mTvTip.text = arguments?.getString("BUNDLE_KEY_TIP")
    }

    private fun onSureClick(v: View) {
        // The listener runs before dismiss, while the dialog is still attached.
        confirmListener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(v: View){
        dismiss()
    }

    override fun initView(view: View) {
        mTvSure = view.findViewById(R.id.btn_sure)
        mTvCancel = view.findViewById(R.id.btn_cancel)
        mTvTip = view.findViewById(R.id.tv_tip_content)

    }

    override fun initData() {

    }


    companion object{


    }




}
