/*
 * Text-entry dialog, built on CommentEditDialog, for editing a Convergence's content.
 * showEditDialog passes the Convergence and an optional button label through arguments, which
 * onCreate reads back. ModelElementEditConfig supplies the limits, hint, prefilled text and submit
 * handling to the base dialog. On submit, the convergence id and the content go to the
 * SubmitListener, and the dialog closes.
 */
package com.eltalix.yanxishe.modules.discussroomv2.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.dialog.CommentEditDialog
import com.eltalix.yanxishe.livediscuss.databinding.DiscussRoomV2ModelElementEditBinding
import unnamed.Convergence

class ModelElementEditDialog: CommentEditDialog() {
    private var binding: DiscussRoomV2ModelElementEditBinding? = null
    private val getBinding get() = binding!!
    private var convergence: Convergence? = null
    private var sentText: String? = null
    private var listener: SubmitListener? = null

    private inner class ModelElementEditConfig : CommentEditListener {

        /**
         * Uses the Convergence's inputLimit, or 500 when there is no Convergence or no limit.
         */
        override fun getMaxLength() = convergence?.inputLimit ?: 500

        override fun onSubmit(type: Int, content: String?) {
            // The id is sent as a string, or null when convergence or its id is missing.
            listener?.onSubmit(convergence?.convergenceId?.toString(), content)
            dismissAllowingStateLoss()
        }

        /**
         * Uses the caller's label, or the confirm button's current text when none was passed.
         */
        override fun getButtonText(): String = sentText ?: confirmButton.text.toString()

        override fun onDraftChanged(type: Int, content: String?, replyId: String?) {}

        /**
         * Prefills the editor with the existing content; draft changes and draft saving are
         * ignored.
         */
        override fun getDraft(type: Int, replyId: String?): String? = convergence?.content

        override fun getHint(type: Int): String = "请输入关键词"

        override fun getMinLines(): Int = 3

        override fun getMaxLines(): Int = 10

        override fun getMinLength(): Int = 1

        override fun saveDraft(type: Int, content: String?, replyId: String?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so the config is set before the base class's onCreate
        // runs.
        setListener(ModelElementEditConfig())
        super.onCreate(savedInstanceState)
        // From API 33 (TIRAMISU) the typed getSerializable overload is used; older versions use
        // the deprecated untyped call and a cast.
        convergence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //type safe
            arguments?.getSerializable("param_convergence_data", Convergence::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("param_convergence_data") as Convergence?
        }
        sentText = arguments?.getString("param_sent_text")
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DiscussRoomV2ModelElementEditBinding.inflate(inflater, container, false)
        return getBinding.root
    }


    companion object {
        /**
         * The dialog is shown only when context is an AbsBaseActivity; otherwise nothing is shown
         * and the listener is never called.
         */
        fun showEditDialog(context: Context?, convergence: Convergence?, sentText: String?, listener: SubmitListener?) {
            val dialog = ModelElementEditDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("param_convergence_data", convergence)
                    putString("param_sent_text", sentText)
                }
                this.listener = listener
            }
            (context as? AbsBaseActivity)?.supportFragmentManager?.let { fragmentManager ->
                dialog.show(fragmentManager, ModelElementEditDialog::class.java.simpleName)
            }
        }
    }
}
