/*
 * A callback pair that agreement dialogs use to report the user's choice.
 */
package com.eltalix.yanxishe.modules.welcome

interface PrivacyPolicyListener {
    fun onDisagree()
    fun onAgree()

}
