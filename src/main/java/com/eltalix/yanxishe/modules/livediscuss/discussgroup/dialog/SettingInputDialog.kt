/*
 * A bottom-anchored dialog hosts a Compose input row for editing one text value and passes every
 * edit to a callback. The companion `show` builds the dialog with the starting text, attaches the
 * listener and shows it. `onStart` then sets `focusPending`, which makes the composable request
 * focus for the field. It also installs an insets listener that dismisses the dialog once the
 * keyboard goes from shown to hidden. Each edit updates the field state, the shared `inputText`
 * state and the callback. The confirm box only dismisses the dialog when the text is non-blank.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.livediscuss.R
import com.luck.picture.lib.utils.ToastUtils

/**
 * The constructor text only seeds the `inputText` state; after that, the field edits that state.
 */
class SettingInputDialog(
    inputText: String? = null
) : AbsBaseDialogFragment() {

    companion object {

        /**
         * The listener is attached before `show`, so it is in place before the first edit can
         * happen.
         */
        fun show(
            fragmentManager: FragmentManager,
            inputText: String?,
            onTextChanged: ((String) -> Unit)?
        ) {
            SettingInputDialog(inputText).apply {
                setOnTextChangedListener(onTextChanged)
            }.show(fragmentManager, "SettingInputDialog")
        }
    }

    /**
     * Called with the full current text on every edit, not once when the dialog is confirmed.
     */
    private var onTextChanged: ((String) -> Unit)? = null

    /**
     * Stays true after `onStart`, so the focus effect keyed on it runs again only if the value
     * changes.
     */
    val focusPending = mutableStateOf(false)

    /**
     * Compose state, so the placeholder and the confirm text colour recompose when it changes.
     */
    private var inputText: MutableState<String?> = mutableStateOf(inputText)

    /**
     * Last known keyboard visibility. It starts false, so an insets pass with the keyboard still
     * hidden does not dismiss the dialog.
     */
    private var imeVisible: Boolean = false


    fun setOnTextChangedListener(listener: ((String) -> Unit)?) {
        onTextChanged = listener
    }

    override fun getWindowAnimations(): Int {
        return R.style.HDDialogBottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in `onCreate` so the style is set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_comment_edit)
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initView(v: View) {
    }

    override fun initData() {

    }

    override fun bindData() {

    }

    override fun bindListener() {

    }

    override fun onInflaterRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The whole dialog content is this single `ComposeView`.
        return ComposeView(requireContext()).apply {
            setContent {
                inputComposeUi()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Going from false to true restarts the `LaunchedEffect` keyed on this value, which
        // requests focus for the text field.
        focusPending.value = true
        // Insets are watched on the window's root view, so keyboard show and hide events reach
        // `onImeInsetsChanged`.
        dialog?.window?.also { window ->
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView, this::onImeInsetsChanged)
        }
    }

    /**
     * Only a shown-to-hidden change dismisses. For example, false then true just records true,
     * true then false dismisses, and false then false does nothing. The insets are still passed to
     * the view's own handling and returned.
     */
    private fun onImeInsetsChanged(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        // 键盘展开 -> 收起，关闭弹窗
        if (this.imeVisible && !imeVisible) {
            dismissAllowingStateLoss()
        }
        this.imeVisible = imeVisible
        return WindowInsetsCompat.toWindowInsetsCompat(view.onApplyWindowInsets(insets.toWindowInsets()))
    }


    @Composable
    private fun inputComposeUi() {
        val tfFocusRequester = remember {
            FocusRequester()
        }
        // The caret starts after the last character, so "abc" gives `TextRange(3)`. A null text
        // gives an empty field with the caret at 0.
        val tfValue = remember {
            mutableStateOf(
                TextFieldValue(
                    text = inputText.value ?: "",
                    selection = TextRange(inputText.value?.length ?: 0)
                )
            )
        }
        // The effect restarts whenever `focusPending` changes, and asks for focus only when it is
        // true.
        LaunchedEffect(focusPending.value) {
            if (focusPending.value) {
                tfFocusRequester.requestFocus()
            }
        }
        // Taps on the row's padding or background, outside the field and button, dismiss the
        // dialog.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color(0xFF1C1D1F))
                .padding(
                    horizontal = 12.dp,
                    vertical = 8.dp
                )
                .clickable {
                    dismissAllowingStateLoss()

                }
        ) {
            val (inputRef, sendRef) = createRefs()
            // The field takes the width left after the 66dp confirm box and a 12dp gap.
            // `onValueChange` keeps the full `TextFieldValue` (selection included) for display,
            // copies the plain text into `inputText`, then notifies the callback.
            BasicTextField(
                modifier = Modifier
                    .constrainAs(inputRef) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(sendRef.start, margin = 12.dp)
                        width = Dimension.fillToConstraints
                    }
                    .background(
                        color = Color(0xFF242527),
                        shape = RoundedCornerShape(2.dp)
                    )
                    .focusRequester(tfFocusRequester),
                value = tfValue.value,
                onValueChange = { textFieldValue ->
                    tfValue.value = textFieldValue
                    inputText.value = textFieldValue.text
                    onTextChanged?.invoke(textFieldValue.text)
                },
                textStyle = TextStyle(
                    color = Color(0xCCFFFFFF),
                    fontSize = 15.sp
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                cursorBrush = SolidColor(Color(0XFF39A7D2)),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The hint shows for null, empty or whitespace-only text. It is drawn in
                        // the same Box beneath the real text field.
                        if (inputText.value.isNullOrBlank()) {
                            Text(
                                text = "请输入本轮公告...",
                                color = Color(0X66FFFFFF),
                                fontSize = 15.sp
                            )
                        }
                        innerTextField()
                    }
                }
            )
            Box(
                modifier = Modifier
                    .constrainAs(sendRef) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                        width = Dimension.value(66.dp)
                        height = Dimension.value(32.dp)
                    }
                    .clickable {
                        // Blank text only shows a toast and keeps the dialog open. Otherwise the
                        // dialog closes, since the callback already received each edit.
                        if (inputText.value.isNullOrBlank()) {
                            ToastUtils.showToast(activity, "请输入")
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(CornerSize(2.dp))
                    ),
                contentAlignment = Alignment.Center

            ) {
                // The text is drawn in a faded alpha while the input is blank and in full colour
                // once it has content, matching the click check above.
                Text(
                    text = "确定",
                    color = if (inputText.value.isNullOrBlank()) Color(0X6639A7D2) else Color(0XFF39A7D2),
                    fontSize = 14.sp
                )
            }
        }

    }
}
