/*
 * Drives a phone-number login screen: the user picks a country code, types a number, accepts the
 * agreement and requests an SMS auth code. On success it routes to the auth-code screen with the
 * number in a Bundle. The saved country code and phone are restored from UserSettings on bind, and
 * valid input is written back as the user types. Text watchers on the country code and phone
 * fields keep the phone field's spacing, length cap, clear icon and login button in step. CODE_86
 * needs exactly 11 digits, shown with spaces; other codes need more than 4 characters. Login only
 * proceeds once the agreement box is ticked; otherwise a privacy dialog replays the click on
 * agreement.
 */
package com.eltalix.yanxishe.modules.account2

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.debug.klog.KLogger
import com.eltalix.yanxishe.login.R
import com.eltalix.yanxishe.login.databinding.ActivityLoginphoneBinding
import com.eltalix.yanxishe.modules.account.IAuthCodeCate
import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult
import com.eltalix.yanxishe.modules.welcome.AgreementDialogHelper
import com.eltalix.yanxishe.modules.welcome.PrivacyPolicyListener
import com.eltalix.yanxishe.tools.system.setting.SystemBarsStatus
import com.eltalix.yanxishe.tools.system.setting.applySystemBarsStyle

import app.dialog.SimpleDialog
import app.input.CardNumberFormatter
import app.settings.UserSettings
import util.DensityHelper
import country.CountryCodes
import router.Router

@Route(path = LoginActivity.ROUTER_PATH)
open class LoginActivity : AbsLoginPhoneActivity() {
    companion object {
        const val ROUTER_PATH = "/login/phone"

        const val COUNTRY_CODE = "country_code"
    }

    /**
     * Runs after the auth-code request succeeds; the country code is added only when the label is
     * non-empty, so the next screen gets no key rather than an empty string.
     */
    override fun onReqAuthCodeSuccess(authCodeResult: AuthCodeResult) {
        val bundle = buildAuthCodeBundle(authCodeResult)
        val countryCode = mTvCountryCode.text.toString()
        if (!TextUtils.isEmpty(countryCode)) {
            bundle.putString(COUNTRY_CODE, countryCode)
        }

        Router.getInstance().build("/login/author")
                .with(bundle)
                .navigation(mContext)
    }

    /**
     * Nothing happens here on failure, so the screen stays as it is and the user can tap login
     * again.
     */
    override fun onReqAuthCodeFail(throwable: Throwable) {}

    lateinit var etPhone: EditText
    lateinit var mTvCountryCode: TextView
    lateinit var imgClear: ImageView

    /**
     * Assigned in setContentView; since it is lateinit, reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityLoginphoneBinding

    /**
     * Created in initData and used by checkBeforeLogin to show the privacy dialog, so
     * checkBeforeLogin relies on initData having run.
     */
    private lateinit var factory: AgreementDialogHelper

    private fun onAuthCodeClick(v: View) {
        // The listener passed in calls this method again; if the user agrees, the box is ticked
        // first, so the second pass gets true and sends the request.
        if (checkBeforeLogin(View.OnClickListener { onAuthCodeClick(it) }, v)) {
            reqSMSAuthCode()
            KLogger.logEvent("login", "点击获取验证码 ---> ")
        }
    }

    /**
     * Shared by the default-code lookup and the picker dialog, so both write the chosen code into
     * the label, which fires the label's watcher and reformats the phone field.
     */
    private val countryCodeCallback = IAuthCodeCate.CountryCodeCallback { model ->
        if (mTvCountryCode != null) {
            mTvCountryCode.text = model.country_code
        }
    }

    private fun applyDefaultCountryCode(model: ContryCodeModle) {
        setDeFaultCountryCode(model, countryCodeCallback)
    }

    /**
     * Keys: phone holds the number without spaces, phone_with_country the number with its code,
     * and biz_type falls back to login when bizType is empty.
     */
    protected fun buildAuthCodeBundle(authCodeResult: AuthCodeResult?): Bundle {
        val phoneWithCountry = phoneNumberWithCountryCode
        val phone = phoneNumber
        val bundle = Bundle()
        val type = bizType
        bundle.putString("phone", phone)
        bundle.putString("phone_with_country", phoneWithCountry)
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("biz_type", type)
        } else {
            bundle.putString("biz_type", "login")
        }
        return bundle
    }

    private fun formatPhoneInput(countryCode: String) {
        // Choosing CODE_86 caps the field at 13 characters (11 digits plus the two spaces) and
        // inserts spaces; any other code raises the cap to 100 and strips spaces, so digits typed
        // under one rule carry over to the other.
        if (TextUtils.equals(countryCode, CountryCodes.CODE_86)) {
            // 中间有两个空格
            etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
            etPhone.setText(CardNumberFormatter.addSpaces(etPhone.text.toString()))
        } else {
            etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
            etPhone.setText(CardNumberFormatter.removeSpaces(etPhone.text.toString()))
        }
    }

    private fun refreshViewState() {
        // Restores the last code and phone that the phone watcher saved, then derives the button
        // and clear-icon state from them.
        val countryCode = UserSettings.getInstance().getUserCountryCode(mContext)
        if (!TextUtils.isEmpty(countryCode)) {
            mTvCountryCode.text = countryCode
        }

        val phone =
                CardNumberFormatter.addSpaces(UserSettings.getInstance().getUserPhone(mContext)).toString()
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone)
            etPhone.setSelection(phone.length)
        }

        val editableText: CharSequence = etPhone.text.toString()

        // 去掉首尾空白字符
        var startPos = 0
        // Characters at or below the space character count as blanks; for example "  123 " ends
        // with startPos 2 and endPos 4, giving "123".
        var endPos = editableText.length - 1
        var isSelected = false
        while (startPos <= endPos) {
            val index: Int = if (!isSelected) startPos else endPos
            val isSpace = editableText[index] <= ' '
            if (!isSelected) {
                if (!isSpace) {
                    isSelected = true
                } else {
                    startPos++
                }
            } else {
                if (!isSpace) {
                    break
                }
                endPos--
            }
        }
        // Inner spaces are removed as well, so a restored spaced CODE_86 number of 13 characters
        // counts as 11 digits.
        val textString = editableText.subSequence(startPos, endPos + 1).toString().replace(" ", "")
        val editCountryCode = mTvCountryCode.text.toString()
        // For example, 11 digits enables the button under CODE_86 and 10 does not; for other codes
        // or a foreign number, 5 characters are enough and 4 are not.
        if (!isForeignPhone() && TextUtils.equals(CountryCodes.CODE_86, editCountryCode)) {
            viewBinding.buttonLogin.isEnabled =
                    !(TextUtils.isEmpty(textString) || textString.length != 11)
        } else {
            viewBinding.buttonLogin.isEnabled =
                    !(TextUtils.isEmpty(textString) || textString.length <= 4)
        }

        if (TextUtils.isEmpty(etPhone.text)) {
            imgClear.visibility = View.GONE
        } else {
            imgClear.visibility = View.VISIBLE
        }

        // Runs last so the length cap and spacing match whichever country code was restored.
        formatPhoneInput(mTvCountryCode.text.toString())
    }

    override fun bindData() {
        refreshViewState()
        // Seeds the default-code lookup with the restored code and an empty name; the callback may
        // then overwrite the label.
        val contryCodeModle = ContryCodeModle()
        contryCodeModle.country_code = mTvCountryCode.text.toString()
        contryCodeModle.country_name = ""
        applyDefaultCountryCode(contryCodeModle)
    }

    override fun bindListener() {
        // Pads the root by the status and navigation bar heights so content is not drawn under the
        // system bars.
        applySystemBarsStyle(this, true, true, true, Color.WHITE, Color.WHITE) { systemBarsStatus: SystemBarsStatus ->
            viewBinding.root.setPadding(
                0,
                systemBarsStatus.statusBarsHeight,
                0, systemBarsStatus.navigationBarsHeight
            )
        }
        // A tap anywhere on the agreement row toggles the checkbox, not only a tap on the box
        // itself.
        viewBinding.llAgreement.setOnClickListener {
            viewBinding.cboxAgreement.isChecked = !viewBinding.cboxAgreement.isChecked
        }
        viewBinding.root.setOnClickListener {
            hideKeyboard()
        }
        mTvCountryCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                formatPhoneInput(s.toString())
            }
        })
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // An empty field needs no formatting, for instance right after the clear icon
                // empties it.
                if (charSequence.length == 0) {
                    return
                }

                val countryCode = mTvCountryCode.text.toString()
                // Only CODE_86 numbers are spaced while typing; start and before tell the
                // formatter where the edit happened and how many characters it replaced.
                if (TextUtils.equals(countryCode, CountryCodes.CODE_86)) {
                    CardNumberFormatter.applyFormat(
                            etPhone,
                            charSequence.toString(),
                            start,
                            before
                    )
                }
            }

            override fun afterTextChanged(editable: Editable) {
                // This is the phoneNumber property with spaces stripped, so the length checks
                // count only the remaining characters.
                val phoneNumber = phoneNumber
                if (phoneNumber.isEmpty()) {
                    imgClear.visibility = View.GONE
                } else {
                    imgClear.visibility = View.VISIBLE
                }
                val countryCode = mTvCountryCode.text.toString()
                if (isForeignPhone() || !TextUtils.equals(countryCode, CountryCodes.CODE_86)) {
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        if (phoneNumber.length > 4) {
                            viewBinding.buttonLogin.isEnabled = true
                            // Valid input is saved on each change, and refreshViewState reads it
                            // back the next time the screen binds.
                            UserSettings.getInstance().setUserPhone(phoneNumber, mContext)
                            UserSettings.getInstance().setUserCountryCode(countryCode, mContext)
                        } else {
                            viewBinding.buttonLogin.isEnabled = false
                        }
                    } else {
                        viewBinding.buttonLogin.isEnabled = false
                    }
                } else {
                    if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length == 11) {
                        viewBinding.buttonLogin.isEnabled = true
                        UserSettings.getInstance().setUserPhone(phoneNumber, mContext)
                        UserSettings.getInstance().setUserCountryCode(countryCode, mContext)
                    } else {
                        viewBinding.buttonLogin.isEnabled = false
                    }
                }
            }
        })
        mTvCountryCode.setOnClickListener { view ->
            onTvCountryCodeClicked(view)
        }
        imgClear.setOnClickListener { view ->
            onImgClearClicked(view)
        }
        viewBinding.buttonLogin.setOnClickListener { v ->
            onAuthCodeClick(v)
        }
    }

    /**
     * Returns true at once when the box is ticked; otherwise it shows the privacy dialog and
     * returns false, leaving the real action to onAgree.
     */
    open fun checkBeforeLogin(onClickListener: View.OnClickListener, v: View): Boolean {
        if (viewBinding.cboxAgreement.isChecked) {
            return true
        }
        //弹出协议提示
        val defaultWidth = (DensityHelper.getInstance().getScreenWidth(mContext) * 0.7733333f).toInt()
        val minWidth = DensityHelper.getInstance().dp2px(290f)
        // The dialog width is the smaller of the screen-based width and 290dp converted to pixels.
        val width = Math.min(defaultWidth, minWidth)
        factory.showPrivacyDialog(width, object : PrivacyPolicyListener {
            override fun onAgree() {
                viewBinding.cboxAgreement.isChecked = true
                // Replays the original click after ticking the box, so the user does not have to
                // tap login again.
                onClickListener.onClick(v)
            }
            override fun onDisagree() {
                //nothing
            }
        })
        return false
    }

    override val bizType: String
        get() = "login"

    /**
     * Strips the formatting spaces, so buildAuthCodeBundle and the watchers work on the number
     * without blanks.
     */
    override val phoneNumber: String
        get() = CardNumberFormatter.removeSpaces(etPhone.text.toString())

    override fun createMenuText(): String {
        return ""
    }

    override fun onMenuClick() {}

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        factory = AgreementDialogHelper(mContext)
        viewBinding.tvAgreement.text =
            factory.buildAgreementText("已阅读并同意示例应用  ", "", "和")
        // LinkMovementMethod lets the link spans in the agreement text receive taps.
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvLoginTitle.text = resources.getString(R.string.login_slogan)
        viewBinding.tvLoginSubTitle.text = resources.getString(R.string.login_sub_title)
        // When the intent carries a multiAccount message, it is shown in a warning dialog that
        // cannot be dismissed with back or an outside tap.
        getIntent().getStringExtra("multiAccount") ?.apply {
            val simpleDialog = SimpleDialog(mContext)
            simpleDialog.setTitle(resources.getString(R.string.login_warning))
            simpleDialog.setContent(this)
            simpleDialog.setCancelable(false)
            simpleDialog.setCanceledOnTouchOutside(false)
            simpleDialog.show()
        }
    }

    override fun initView() {
        super.initView()
        // The !! asserts that each view exists in the layout, so a missing id fails here rather
        // than later.
        etPhone = findViewById<EditText>(R.id.et_phone)!!
        mTvCountryCode = findViewById<TextView>(R.id.tv_country_code)!!
        imgClear = findViewById<ImageView>(R.id.img_clear)!!
    }

    fun onImgClearClicked(view: View?) {
        // Clearing the text fires the phone watcher, which hides this icon and disables the login
        // button.
        etPhone.setText("")
    }

    override fun onResume() {
        // Focus returns to the phone field each time the screen comes back to the foreground.
        super.onResume()
        if (etPhone != null) {
            etPhone.requestFocus()
        }
    }

    fun onTvCountryCodeClicked(view: View?) {
        showCountryCodeListDialog(countryCodeCallback)
    }

    override fun setContentView() {
        // Inflating through the binding both sets the layout and initialises viewBinding, which
        // the rest of the class reads.
        viewBinding = ActivityLoginphoneBinding.inflate(LayoutInflater.from(this))
        setContentView(viewBinding.root)
    }
}
