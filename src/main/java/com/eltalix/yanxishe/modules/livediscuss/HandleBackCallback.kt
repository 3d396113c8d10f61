/*
 * A back-press callback that is enabled from construction. It either switches the activity to
 * portrait or hands off to the activity's own back handling.
 */
package com.eltalix.yanxishe.modules.livediscuss

import android.content.res.Configuration

import androidx.activity.OnBackPressedCallback

import com.eltalix.yanxishe.modules.course.replay.screen.widget.BasePlayController

class HandleBackCallback(
    private val activity: DiscussLiveActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // With play permission, back only forces portrait and returns early, so handleBack is
        // never reached on this path.
        if (activity.hasPlayPermission) {
            BasePlayController.setActivityOrientation(activity, Configuration.ORIENTATION_PORTRAIT)
            return
        }
        activity.handleBack()
    }
}
