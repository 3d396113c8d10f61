/*
 * Shows a centered message dialog with a required positive button and an optional negative one,
 * and each button runs its callback before closing the dialog. The views exist only after
 * onCreate, which inflates the layout, binds the texts, sizes the window and then wires the click
 * listeners, so the lateinit fields must not be touched before the dialog is shown.
 */
package com.eltalix.yanxishe.tools.system.permission

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.eltalix.yanxishe.common.R

class PermissionDialog(
    context: Context,
    private val message: String,
    private val positiveText: String,
    private val negativeText: String?,
    private val onNegativeClick: (() -> Unit)?,
    private val onPositiveClick: (() -> Unit)?
) : Dialog(context) {

    private lateinit var mTvMessageText: TextView
    private lateinit var mPositiveBtn: Button
    private lateinit var mNegativeBtn: Button

    private fun handlePositiveClick(v: View) {
        // The callback runs first and the dialog closes after it returns; a null callback just
        // closes the dialog.
        onPositiveClick?.invoke()
        dismiss()
    }

    private fun handleNegativeClick(v: View) {
        onNegativeClick?.invoke()
        dismiss()
    }

    private fun bindContent() {
        mTvMessageText.text = message
        mPositiveBtn.text = positiveText
        // A null negativeText removes the negative button from the layout with GONE, which leaves
        // only the positive action.
        if (negativeText != null) {
            mNegativeBtn.visibility = View.VISIBLE
            mNegativeBtn.text = negativeText
        } else {
            mNegativeBtn.visibility = View.GONE
        }
    }

    private fun adjustDialogWidth() {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // Portrait screens get 86% of the width and landscape screens 60%; for example, 1080 px
        // wide in portrait gives (1080 * 0.86).toInt() = 928 px.
        val widthPercent = if (screenWidth < screenHeight) 0.86 else 0.6
        window?.apply {
            val wl = this.attributes
            this.setGravity(Gravity.CENTER)
            wl.width = (screenWidth * widthPercent).toInt()
            this.attributes = wl
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_dialog_layout)
        mTvMessageText = findViewById(R.id.messageText)
        mPositiveBtn = findViewById(R.id.positiveBtn)
        mNegativeBtn = findViewById(R.id.negativeBtn)
        bindContent()
        adjustDialogWidth()
        mPositiveBtn.setOnClickListener {
            handlePositiveClick(it)
        }
        mNegativeBtn.setOnClickListener {
            handleNegativeClick(it)
        }
    }
}
