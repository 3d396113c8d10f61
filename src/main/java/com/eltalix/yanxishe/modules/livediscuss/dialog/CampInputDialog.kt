/*
 * A dialog anchored to the bottom of the screen that collects a text message for a CampAction and
 * submits it through the ImMessageViewModel shared with the host activity. show() puts the action
 * into the arguments Bundle, and initView reads it back. The submit callback is set directly on
 * the instance and is not stored in the Bundle. Typing updates the send label's color. Tapping
 * send passes non-blank text to submitComment, which calls saveCamp inside a loading indicator. A
 * ResultState.Success invokes the callback and dismisses the dialog; any other result shows a
 * toast and leaves the dialog open.
 */
package com.eltalix.yanxishe.modules.livediscuss.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ResultState
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussCampInputDialogBinding
import com.eltalix.yanxishe.modules.livediscuss.message.entity.CampAction
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.ImMessageViewModel
import com.luck.picture.lib.utils.ToastUtils
import kotlinx.coroutines.launch
import util.ResourceUtils

class CampInputDialog : AbsBaseDialogFragment() {
    /**
     * activityViewModels scopes this instance to the host activity, so the dialog shares it with
     * the activity's other fragments.
     */
    private val viewModel by activityViewModels<ImMessageViewModel>()
    /**
     * Stays null until initView reads the arguments; while it is null, submitComment returns
     * without doing anything.
     */
    private var campAction: CampAction? = null

    companion object {
        fun show(manager: FragmentManager, campAction: CampAction, listener: ((String) -> Unit)?) {
            val dialog = CampInputDialog()
            val bundle = Bundle()
            // This key must match the one read in initView, or campAction stays null and sends are
            // ignored.
            bundle.putSerializable("arg_course_camp_action", campAction)
            dialog.arguments = bundle
            dialog.setSubmitListener(listener)
            dialog.show(manager, "ImMsgInputDialog")
        }
    }

    /**
     * Assigned in onInflaterRootView; every use goes through safe calls, so any call made before
     * inflation does nothing.
     */
    private var binding: BigLiveTrtcDiscussCampInputDialogBinding? = null

    private var onSubmitListener: ((String) -> Unit)? = null

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {
        binding?.etMsg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Text made only of spaces also counts as blank, so typing "   " keeps the dimmed
                // color.
                setSubmitEnabled(s.isBlank())
            }

        })
        binding?.tvSend?.setOnClickListener {
            // Null text becomes an empty string, which validateAndSubmit then rejects.
            validateAndSubmit(binding?.etMsg?.text?.toString() ?: "")
        }
    }

    fun setSubmitListener(listener: ((String) -> Unit)?) {
        onSubmitListener = listener
    }

    override fun initView(view: View) {
        // The nullable cast gives null when the arguments or the key are missing.
        campAction = arguments?.getSerializable("arg_course_camp_action") as CampAction?
        setSubmitEnabled(binding?.etMsg?.text.isNullOrBlank())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_comment_edit)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BigLiveTrtcDiscussCampInputDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        binding?.etMsg?.requestFocus()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    // A true argument (blank input) shows the send label in the dimmed color.
    private fun setSubmitEnabled(enabled: Boolean) {
        if (enabled) {
            binding?.tvSend?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue_40))
        } else {
            binding?.tvSend?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
        }
    }
    private fun validateAndSubmit(msg: String?) {
        // Blank input returns without feedback; for example, "  " sends nothing and shows no
        // toast.
        if(msg.isNullOrBlank()) {
            return
        }
        submitComment(msg)
    }
    private fun submitComment(msg: String) {
        val action = this.campAction ?: return
        // lifecycleScope cancels this coroutine when the dialog's lifecycle is destroyed, so a
        // pending result is then never delivered.
        lifecycleScope.launch {
            (activity as? AbsBaseActivity)?.showLoading("正在提交...")
            val result = viewModel.saveCamp(msg, action.interact_id)
            (activity as? AbsBaseActivity)?.hideLoadingProgress()
            // Any non-success result keeps the dialog and its text, so the user can tap send
            // again.
            if(result is ResultState.Success) {
                onSubmitListener?.invoke(msg)
                // dismissAllowingStateLoss does not throw if the result arrives after the
                // fragment's state has been saved.
                dismissAllowingStateLoss()
            } else {
                ToastUtils.showToast(context, "提交失败")
            }
        }
    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }
}
