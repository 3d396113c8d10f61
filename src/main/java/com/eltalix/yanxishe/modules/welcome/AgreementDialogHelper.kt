/*
 * Builds and shows two agreement dialogs, each a fixed width and closable only by its buttons,
 * whose text carries two tappable blue policy titles. Each show method builds a MaterialDialog
 * from a custom layout, fills its TextViews, sets both the content view and the window to the
 * given width, and shows it. buildAgreementText produces the linked text, and its click spans open
 * a web page through Router using the context held by this instance. Button presses go through a
 * companion handler that turns the positive button into onAgree and the negative one into
 * onDisagree on the optional listener.
 */
package com.eltalix.yanxishe.modules.welcome

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import router.Router
import utils.asColor
import utils.asDrawable
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.eltalix.yanxishe.login.R

class AgreementDialogHelper (private val mContext: Context) {


    companion object {
        /**
         * Maps a dialog action to the listener: POSITIVE calls onAgree and NEGATIVE calls
         * onDisagree. Any other action, or a null listener, does nothing.
         */
        private fun onPrivacyAction(
            privacyPolicyListener: PrivacyPolicyListener?,
            dialog: MaterialDialog,
            which: DialogAction
        ) {
            if (which == DialogAction.POSITIVE) {
                privacyPolicyListener?.onAgree()
            } else if (which == DialogAction.NEGATIVE) {
                privacyPolicyListener?.onDisagree()
            }
        }

        /**
         * Uses the same mapping as onPrivacyAction, but for the user-agreement dialog; a NEUTRAL
         * action reaches neither callback.
         */
        private fun onUserAgreementAction(
            privacyPolicyListener: PrivacyPolicyListener?,
            dialog: MaterialDialog,
            which: DialogAction
        ) {
            if (which == DialogAction.POSITIVE) {
                privacyPolicyListener?.onAgree()
            } else if (which == DialogAction.NEGATIVE) {
                privacyPolicyListener?.onDisagree()

            }
        }
    }
    /**
     * Joins strStart, the first bracketed title, splite, the second title and strEnd, then puts a
     * ClickableSpan and a blue ForegroundColorSpan over each title. All offsets come from the
     * lengths of the pieces, so the spans follow any change to the inputs or to the title
     * literals.
     */
    fun buildAgreementText(strStart: String, strEnd: String, splite: String): SpannableString {
        val strSP1 = "《隐私政策》"
        val strSP2 = "《服务协议》"
        val strBuilder = strStart + strSP1 + splite + strSP2 + strEnd
        // Worked example from showUserAgreementDialog: strStart is 9 chars and splite " & " is 3.
        // The first title fills 9..14, so its spans run from 10 up to 14. The second title starts
        // at 9+6+3=18, so its spans run from 19 up to 23.
        val spannableString = SpannableString(strBuilder)
        // Each span covers a title without its 《》 brackets
        spannableString.setSpan(object : ClickableSpan() {
            // Opens the privacy page through the /web/default route, passing its address under the
            // "url" key and navigating with the helper's context.
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "https://agreements.example/privacy.html"
                )
                Router.getInstance().build("/web/default")
                    .with(bundle).navigation(getContext())
            }

            // Because super is not called, the default link colour and underline are dropped. This
            // is why a separate ForegroundColorSpan colours the same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, strStart.length + 1, strStart.length + strSP1.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                R.color.LIGHT_Blue.asColor
            ), strStart.length + 1,
            strStart.length + strSP1.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Works like the first span, but for the second title and the service page. Its start
        // skips strStart, the whole first title, splite and the opening bracket.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "https://agreements.example/service.html"
                )
                Router.getInstance().build("/web/default")
                    .with(bundle).navigation(getContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, strStart.length + strSP1.length + splite.length + 1, strStart.length + strSP1.length + splite.length + strSP2.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(
                R.color.LIGHT_Blue.asColor
            ), strStart.length + strSP1.length + splite.length + 1,
            strStart.length + strSP1.length + splite.length + strSP2.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Returns the context given at construction; both click spans navigate with it.
     */
    fun getContext(): Context {
        return mContext
    }

    /**
     * Shows the login-agreement dialog at the given pixel width. Back and outside touches cannot
     * close it, so the buttons are the only way out, and each press is passed to onPrivacyAction.
     */
    fun showPrivacyDialog(width: Int, privacyPolicyListener: PrivacyPolicyListener?) {

        val loginDialog =
            MaterialDialog.Builder(mContext).customView(R.layout.dialog_user_agreement_to_login, false).cancelable(false)
                .canceledOnTouchOutside(false).positiveText("同意并登录").negativeText("不同意")
                .onAny { dialog, which ->
                    onPrivacyAction(
                        privacyPolicyListener,
                        dialog,
                        which
                    )
                }
                .build()
        // The layout must contain tv_agreement; if the view is missing, this cast throws.
        val tvAgreement :TextView = loginDialog.findViewById(R.id.tv_agreement) as TextView
        val layoutParams = loginDialog.view.layoutParams

        // The width is applied to the content view here and again to the window below, while the
        // height follows the content.
        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        loginDialog.view.layoutParams = layoutParams
        tvAgreement.text = buildAgreementText("为了保障您的合法权益，请您阅读并同意示例 ","", " 和 ")
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        loginDialog.window?.let {
            // Window settings apply only when attributes exist: the given width, a height that
            // wraps the content, the shape drawable as background, centred gravity and no window
            // animation.
            if (it.attributes != null) {
                val params: WindowManager.LayoutParams = it.attributes
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.setBackgroundDrawable(R.drawable.shape_cr_light_white_01_r2.asDrawable)
                params.gravity = Gravity.CENTER
                it.attributes = params
                it.setWindowAnimations(0)
            }

        }
        loginDialog.show()
    }


    /**
     * Shows the launch-time agreement dialog with a title, a fixed notice and linked titles joined
     * by " & ". Its buttons go to onUserAgreementAction, and its sizing and window setup match
     * showPrivacyDialog.
     */
    fun showUserAgreementDialog(width: Int, privacyPolicyListener: PrivacyPolicyListener?) {

        val loginDialog = MaterialDialog.Builder(mContext).customView(R.layout.dialog_user_agreement_to_use, false).cancelable(false)
            .canceledOnTouchOutside(false).positiveText("同意并继续").negativeText("不同意并退出应用")
            .onAny { dialog, which -> onUserAgreementAction(privacyPolicyListener, dialog, which) }
            .build()
        // All three views must exist in dialog_user_agreement_to_use, or these casts throw.
        val tvAgrTitle :TextView = loginDialog.findViewById(R.id.tv_agr_title) as TextView
        val tvAgrCount :TextView = loginDialog.findViewById(R.id.tv_agr_count) as TextView
        val tvAgrTips :TextView = loginDialog.findViewById(R.id.tv_agr_tips) as TextView
        val layoutParams = loginDialog.view.layoutParams

        layoutParams.width = width
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        loginDialog.view.layoutParams = layoutParams
        tvAgrTitle.text = "用户协议和隐私政策提示"
        tvAgrCount.text = "尊敬的用户，您的信息仅用于为您提供服务，示例会坚决保障您的隐私信息安全，您需要同意隐私政策及用户协议，才能使用示例App，否则很遗憾无法为您提供服务"
        tvAgrTips.text = buildAgreementText("您可以阅读完整版 ","", " & ")
        tvAgrTips.movementMethod = LinkMovementMethod.getInstance()

        loginDialog.window?.let {
            if (it.attributes != null) {
                val params: WindowManager.LayoutParams = it.attributes
                params.width = width
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.setBackgroundDrawable(R.drawable.shape_cr_light_white_01_r2.asDrawable)
                params.gravity = Gravity.CENTER
                it.attributes = params
                it.setWindowAnimations(0)
            }

        }
        loginDialog.show()
    }

}
