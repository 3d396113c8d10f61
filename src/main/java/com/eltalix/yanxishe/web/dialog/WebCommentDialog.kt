/*
 * The same comment editor as FlowWebCommentDialog without the reference block. onCreate registers
 * EditorCallback before the superclass runs, then reads EditorInfo from the "param_editor_init"
 * argument. The binding exists from onInflaterRootView until onDestroy. The companion is empty, so
 * whoever creates the dialog must set the arguments and the public callback before showing it.
 */
package com.eltalix.yanxishe.web.dialog

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.pair.PairCallback
import app.dialog.DialogStrings
import util.DataCache
import com.eltalix.yanxishe.dialog.CommentEditDialog
import com.eltalix.yanxishe.web.databinding.WebDialogCommentEditBinding
import com.eltalix.yanxishe.web.entity.EditorInfo

class WebCommentDialog : CommentEditDialog() {
    companion object {
    }

    private var binding2: WebDialogCommentEditBinding? = null
    private var editorInfo: EditorInfo? = null
    /**
     * Receives the objKey and the submitted text.
     */
    var callback: PairCallback? = null
    /**
     * Throws outside the span from inflation to destroy.
     */
    private val binding get() = binding2!!

    override fun onCreate(savedInstanceState: Bundle?) {
        setListener(EditorCallback())
        super.onCreate(savedInstanceState)
        editorInfo = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("param_editor_init", EditorInfo::class.java)
        } else {
            arguments?.getSerializable("param_editor_init") as EditorInfo?
        }
    }

    override fun onDestroy() {
        binding2 = null
        super.onDestroy()
    }

    private inner class EditorCallback : CommentEditDialog.CommentEditListener {
        override fun getMaxLength(): Int {
            return editorInfo?.maxLength ?: 20000
        }

        override fun getMinLength(): Int {
            return editorInfo?.mixLength ?: 1
        }

        override fun getMaxLines(): Int {
            return 10
        }

        override fun getMinLines(): Int {
            return 3
        }

        override fun onSubmit(answerVo: Int, content: String?) {
            // The draft is removed after the callback and dismissal, so reopening with the same
            // objKey starts empty unless editorCache is set.
            callback?.onResult(editorInfo?.objKey, content)
            dismissAllowingStateLoss()
            editorInfo?.objKey?.let {
                if (!it.isNullOrBlank()) {
                    DataCache.ofMapData().also { map ->
                        map.remove(it)
                    }
                }
            }
        }

        override fun onDraftChanged(answerVo: Int, content: String?, draft: String?) {
            // Both dialogs write to the same DataCache map, so a draft typed under one objKey is
            // offered by either dialog.
            editorInfo?.objKey?.let {
                if (!it.isNullOrBlank()) {
                    DataCache.ofMapData().also { map ->
                        map[it] = draft
                    }
                }
            }
        }

        override fun getHint(answerVo: Int): String {
            return editorInfo?.editorHint ?: "请输入"
        }

        override fun getButtonText(): String {
            return DialogStrings.sendLabel(this)
        }

        override fun getDraft(answerVo: Int, commentUuid: String?): String? {
            // editorCache takes precedence, and a cached value only counts when it is a String.
            return editorInfo?.let {
                it.editorCache ?: it.objKey?.let { key ->
                    DataCache.ofMapData()[key] as? String
                }
            }
        }

        override fun saveDraft(answerVo: Int, content: String?, draft: String?) {

        }
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding2 = WebDialogCommentEditBinding.inflate(inflater, container, false)
        return binding.root
    }
}
