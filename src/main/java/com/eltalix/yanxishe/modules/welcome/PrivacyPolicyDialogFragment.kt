package com.eltalix.yanxishe.modules.welcome

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.eltalix.yanxishe.login.R

/**
 * The privacy consent shown on first start: the agreement links open their pages; agreeing or
 * disagreeing goes to the callback, and nothing else closes it.
 */
class PrivacyPolicyDialogFragment : DialogFragment() {

    private var privacyPolicyListener: PrivacyPolicyListener? = null

    fun setPrivacyPolicyCallback(listener: PrivacyPolicyListener) {
        privacyPolicyListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_privacy_policy, container, false)
        view.findViewById<TextView>(R.id.tv_agr_tips)?.apply {
            text = AgreementDialogHelper(requireContext()).buildAgreementText(
                getString(R.string.privacy_policy_tips), "", getString(R.string.privacy_policy_and)
            )
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<View>(R.id.btn_agree)?.setOnClickListener { privacyPolicyListener?.onAgree() }
        view.findViewById<View>(R.id.btn_disagree)?.setOnClickListener { privacyPolicyListener?.onDisagree() }
        return view
    }
}
