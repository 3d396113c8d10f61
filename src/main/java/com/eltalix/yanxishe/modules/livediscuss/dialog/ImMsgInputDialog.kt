/*
 * A bottom-anchored dialog for typing a chat message and handing it to a caller-supplied callback.
 * The draft survives closing: initData restores it from the activity-scoped ImMessageViewModel,
 * and onDestroyView writes it back, so reopening the dialog shows any unsent text. The send
 * button's text color follows whether the field is blank. Sending non-blank text invokes the
 * listener and dismisses the dialog. Use the companion show so the listener is attached before
 * display.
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

import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.BigLiveTrtcDiscussImmsgInputDialogBinding
import com.eltalix.yanxishe.modules.livediscuss.viewmodel.ImMessageViewModel

import util.ResourceUtils

class ImMsgInputDialog : AbsBaseDialogFragment() {


    /**
     * Null until onInflaterRootView runs; every use is null-safe, so calls made earlier do
     * nothing.
     */
    private var binding: BigLiveTrtcDiscussImmsgInputDialogBinding? = null
    /**
     * Scoped to the activity rather than this fragment, so pendingMessage outlives each dialog
     * instance.
     */
    private val viewModel by activityViewModels<ImMessageViewModel>()

    /**
     * Not kept in arguments; it exists only when set through setOnSendListener.
     */
    private var onSendListener: ((content: String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_comment_edit)
    }

    override fun initView(rootView: View) {
        updateSendButtonColor(binding?.etMsg?.text.isNullOrBlank())
    }

    override fun initData() {
        // pendingMessage may be null, which leaves the field empty.
        binding?.etMsg?.setText(viewModel.pendingMessage)

        updateSendButtonColor(binding?.etMsg?.text.isNullOrBlank())
    }

    override fun bindData() {
    }

    override fun bindListener() {
        binding?.etMsg?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // Blank includes whitespace-only text. For example, "  " keeps the faded color,
                // matching submitMessage, which ignores blank text.
                updateSendButtonColor(s.isBlank())
            }
        })

        binding?.tvSend?.setOnClickListener { onSendClicked(it) }
    }

    fun setOnSendListener(listener: ((content: String) -> Unit)?) {
        this.onSendListener = listener
    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BigLiveTrtcDiscussImmsgInputDialogBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

        // Requested on every start so the user can type straight away.
        binding?.etMsg?.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // After a send the field was already cleared, so the saved draft becomes an empty string.
        viewModel.pendingMessage = binding?.etMsg?.text?.toString()
    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }

    private fun updateSendButtonColor(isTextNullOrEmpty: Boolean) {
        // The faded LIGHT_Blue_40 marks an empty field; LIGHT_Blue marks sendable text.
        if (isTextNullOrEmpty) {
            binding?.tvSend?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue_40))
        } else {
            binding?.tvSend?.setTextColor(ResourceUtils.getColor(R.color.LIGHT_Blue))
        }
    }

    /**
     * 发送消息
     */
    private fun onSendClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        // Falls back to "" when the view is gone, which submitMessage then ignores.
        val text = binding?.etMsg?.text?.toString() ?: ""

        submitMessage(text)

        // Runs even when submitMessage returned early, so whitespace-only input is wiped while the
        // dialog stays open.
        binding?.etMsg?.setText(null)
    }

    private fun submitMessage(text: String?) {
        // Blank text sends nothing and keeps the dialog open.
        if (text.isNullOrBlank()) {
            return
        }

        onSendListener?.invoke(text)

        // Allowing state loss avoids an exception if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isWrapHeight(): Boolean = true

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onSend: ((content: String) -> Unit)?
        ) {
            ImMsgInputDialog()
                .also { it.setOnSendListener(onSend) }
                .show(fragmentManager, ImMsgInputDialog::class.java.simpleName)
        }
    }
}
