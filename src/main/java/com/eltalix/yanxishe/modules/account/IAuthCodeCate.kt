package com.eltalix.yanxishe.modules.account

import com.eltalix.yanxishe.modules.account.entity.ContryCodeModle
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult

/**
 * What a verification-code screen and its code panel share: the business the code is for
 * ("login"), the number it goes to, and the answer once the server has sent it.
 */
interface IAuthCodeCate {

    val bizType: String?

    val phoneNumber: String?

    fun onReqAuthCodeSuccess(result: AuthCodeResult)

    /**
     * The states of the "get code" control: asking for a code, waiting while one is on its way
     * (SMS or voice, with or without the voice option), and asking again.
     */
    enum class PanelStatus {
        GET_SMS_AUTH_CODE,
        GET_SMS_AUTH_CODE_ONLY,
        REPEAT_SMS_AUTH_CODE,
        REPEAT_PHONE_AUTH_CODE,
        WAITING_SMS_CODE_SENDING,
        WAITING_SMS_CODE_SENDING_WITHOUT_PHONE_OPTION,
        WAITING_PHONE_CODE_SENDING
    }

    fun interface CountryCodeCallback {
        fun onCountryCodeSelected(codeModle: ContryCodeModle)
    }
}
