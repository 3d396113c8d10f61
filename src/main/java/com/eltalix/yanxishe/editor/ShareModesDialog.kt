/*
 * Shows a dialog with three share modes, coded 1 for public, 2 for private and 3 for comment, and
 * highlights the one matching mode. A tap on a row passes that row's code to selectListener and
 * closes the dialog. Any other mode value leaves all three rows unhighlighted.
 */
package com.eltalix.yanxishe.editor

import android.content.Context
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.yanxishe.editor.databinding.EditorContentShareModesBinding
import util.ContextUtils
import util.ResourceUtils

fun showShareModesDialog(context: Context, mode: Int, selectListener: ((mode: Int) -> Unit)?) {
    // The dialog needs an Activity behind the context; without one the function returns and shows
    // nothing.
    val act = ContextUtils.getActivity(context) ?: return
    val contentViewBinding = EditorContentShareModesBinding.inflate(act.layoutInflater)
    // Each row uses its enabled icon only when mode equals its code; for example, mode 2 enables
    // the private icon and leaves the other two disabled.
    val commentResId =
        if (mode == 3) R.drawable.v_flow_ic_comment_enable else R.drawable.v_flow_ic_comment_disable
    val publicResId =
        if (mode == 1) R.drawable.v_flow_ic_public_enable else R.drawable.v_flow_ic_public_disable
    val privateResId =
        if (mode == 2) R.drawable.v_flow_ic_private_enable else R.drawable.v_flow_ic_private_disable

    // A row's title and description share one colour, blue only for the selected row.
    val commentTextColor =
        if (mode == 3) R.color.LIGHT_Blue else R.color.LIGHT_Black_02
    val publicTextColor =
        if (mode == 1) R.color.LIGHT_Blue else R.color.LIGHT_Black_02
    val privateTextColor =
        if (mode == 2) R.color.LIGHT_Blue else R.color.LIGHT_Black_02

    contentViewBinding.imgComment.setImageResource(commentResId)
    contentViewBinding.imgPublic.setImageResource(publicResId)
    contentViewBinding.imgPrivate.setImageResource(privateResId)

    contentViewBinding.tvComment.setTextColor(ResourceUtils.getColor(commentTextColor))
    contentViewBinding.tvCommentDesc.setTextColor(ResourceUtils.getColor(commentTextColor))
    contentViewBinding.tvPublic.setTextColor(ResourceUtils.getColor(publicTextColor))
    contentViewBinding.tvPublicDesc.setTextColor(ResourceUtils.getColor(publicTextColor))
    contentViewBinding.tvPrivate.setTextColor(ResourceUtils.getColor(privateTextColor))
    contentViewBinding.tvPrivateDesc.setTextColor(ResourceUtils.getColor(privateTextColor))

    // The false argument keeps the custom view out of a scroll view.
    val dialog = MaterialDialog.Builder(act)
        .customView(contentViewBinding.root, false)
        .build()
    // The dialog is built before the listeners are set, because each click handler needs it in
    // order to dismiss it.
    contentViewBinding.consComment.setOnClickListener { view ->
        onCommentModeClick(
            selectListener,
            dialog,
            view
        )
    }
    contentViewBinding.consPublic.setOnClickListener { view ->
        onPublicModeClick(
            selectListener,
            dialog,
            view
        )
    }
    contentViewBinding.consPrivate.setOnClickListener { view ->
        onPrivateModeClick(
            selectListener,
            dialog,
            view
        )
    }
    dialog.show()
}

/**
 * Passes code 3 to the listener, then dismisses; a null listener only closes the dialog.
 */
private fun onCommentModeClick(
    selectListener: ((mode: Int) -> Unit)?,
    dialog: MaterialDialog?,
    view: View
) {
    selectListener?.invoke(3)
    dialog?.dismiss()
}

/**
 * Passes code 1 for public, then dismisses.
 */
private fun onPublicModeClick(
    selectListener: ((mode: Int) -> Unit)?,
    dialog: MaterialDialog?,
    view: View
) {
    selectListener?.invoke(1)
    dialog?.dismiss()
}

/**
 * Passes code 2 for private, then dismisses.
 */
private fun onPrivateModeClick(
    selectListener: ((mode: Int) -> Unit)?,
    dialog: MaterialDialog?,
    view: View
) {
    selectListener?.invoke(2)
    dialog?.dismiss()
}
