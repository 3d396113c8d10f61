/*
 * A comment editor built on CommentEditDialog that adds a reference block above the input: quoted
 * content, a prefix followed by a highlighted user name, and a keyword. show packs an EditorInfo
 * into the arguments, stores the callback and shows the dialog. onCreate registers EditorCallback
 * before the superclass runs, then reads EditorInfo back. onInflaterRootView creates the binding
 * that bindRefInfo reads during initView. Drafts live in DataCache's map under the EditorInfo
 * objKey and are removed after submit.
 */
package com.eltalix.yanxishe.web.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback.pair.PairCallback
import app.dialog.DialogStrings
import util.DataCache
import util.ResourceUtils
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.dialog.CommentEditDialog
import com.eltalix.yanxishe.web.R
import com.eltalix.yanxishe.web.databinding.WebDialogFlowEditBinding
import com.eltalix.yanxishe.web.entity.EditorInfo

class FlowWebCommentDialog : CommentEditDialog() {
    companion object {
        fun show(context: Context?, info: EditorInfo?, callback: PairCallback?) {
            val dialog = FlowWebCommentDialog()
            dialog.arguments = Bundle().apply {
                putSerializable("param_editor_init", info)
            }
            // The callback is held only in this instance, not in the arguments Bundle, so a dialog
            // recreated by the fragment manager has none.
            dialog.callback2 = callback
            (context as? AbsBaseActivity)?.supportFragmentManager?.let {
                dialog.show(it, WebCommentDialog::class.java.simpleName)
            }
        }
    }

    /**
     * Throws if used before onInflaterRootView or after onDestroy.
     */
    private val binding get() = binding2!!

    private fun bindRefInfo() {
        // A null refInfo makes the comparison null rather than false, so the block is hidden just
        // as for empty data.
        if (editorInfo?.refInfo?.isEmptyData() == false) {
            binding.constraintLayout.visibility = View.VISIBLE
            val title = editorInfo?.refInfo?.refContent
            if (!title.isNullOrBlank()) {
                binding.referenceContentView.visibility = View.VISIBLE
                binding.referenceContentView.text = title
            } else {
                binding.referenceContentView.visibility = View.GONE
            }
            val suffix = editorInfo?.refInfo?.prefix
            // The view is only made visible here and is never hidden, so for a blank prefix it
            // keeps its layout state.
            if (!suffix.isNullOrBlank()) {
                binding.suffixView.visibility = View.VISIBLE
            }
            SpannableStringBuilder(suffix.orEmpty()).also { builder ->
                editorInfo?.refInfo?.toUserName?.let { name ->
                    if (!name.isNullOrBlank()) {
                        builder.append(" ").let {
                            val span = ForegroundColorSpan(ResourceUtils.getColor(R.color.LIGHT_Blue))
                            // Arguments run left to right, so the start is the length before the
                            // name is appended. For prefix "Re" plus a space the length is 3, and
                            // appending "Ann" gives 6, so only 3..6 is coloured.
                            it.setSpan(span, it.length, it.append(name).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                binding.callTitleView.text = builder
            }
            val keyword = editorInfo?.refInfo?.refKeyWord
            if (!keyword.isNullOrBlank()) {
                binding.keywordView.visibility = View.VISIBLE
                binding.keywordView.text = keyword
            } else {
                binding.keywordView.visibility = View.GONE
            }
        } else {
            binding.constraintLayout.visibility = View.GONE
        }
    }

    override fun initView(view: View?) {
        // Runs before super.initView, relying on the binding already being inflated.
        bindRefInfo()
        super.initView(view)
    }

    private var editorInfo: EditorInfo? = null
    private var callback2: PairCallback? = null

    private var binding2: WebDialogFlowEditBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so the listener is in place when the superclass's
        // onCreate runs.
        setListener(EditorCallback())
        super.onCreate(savedInstanceState)
        // The typed getSerializable exists only from API 33; older versions need the untyped call
        // and a cast.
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

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding2 = WebDialogFlowEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    private inner class EditorCallback : CommentEditDialog.CommentEditListener {
        override fun onSubmit(type: Int, content: String?) {
            // The callback gets the objKey and the text, then the stored draft is removed so a
            // later open starts without it.
            callback2?.onResult(editorInfo?.objKey, content)
            dismissAllowingStateLoss()
            editorInfo?.objKey?.let {
                if (!it.isNullOrBlank()) {
                    DataCache.ofMapData().remove(it)
                }
            }
        }

        override fun onDraftChanged(type: Int, content: String?, draft: String?) {
            // Each change overwrites the entry for objKey; a null or blank key means no draft is
            // kept.
            editorInfo?.objKey?.let {
                if (!it.isNullOrBlank()) {
                    DataCache.ofMapData().also { map ->
                        map[it] = draft
                    }
                }
            }
        }

        override fun getMaxLines(): Int {
            // The input is fixed between 3 and 10 lines.
            return 10
        }

        override fun getMinLines(): Int {
            return 3
        }

        override fun getButtonText(): String {
            return DialogStrings.sendLabel(this)
        }

        override fun getDraft(type: Int, replyId: String?): String? {
            // A preset editorCache wins over the stored draft, and a stored value is returned only
            // if it is a String.
            return editorInfo?.let {
                it.editorCache ?: it.objKey?.let { key ->
                    DataCache.ofMapData()[key] as? String
                }
            }
        }

        override fun saveDraft(type: Int, content: String?, draft: String?) {

        }

        override fun getHint(type: Int): String {
            return editorInfo?.editorHint ?: "请输入"
        }

        override fun getMaxLength(): Int {
            // Falls back to 20000 characters, and the minimum below to 1, when EditorInfo or its
            // field is null.
            return editorInfo?.maxLength ?: 20000
        }

        override fun getMinLength(): Int {
            return editorInfo?.mixLength ?: 1
        }
    }
}
