/*
 * Enabled from creation, it consumes each back press and hides the start-setting fragment via its
 * parent fragment manager.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.activity.OnBackPressedCallback

class GroupStartSettingBackCallback(private val fragment: DiscussGroupStartSettingFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        DiscussGroupStartSettingFragment.hide(fragment.parentFragmentManager)
    }
}
