package com.eltalix.yanxishe.safe

import androidx.fragment.app.FragmentActivity

/**
 * Tells whether the activity can still safely show a dialog: it is neither finishing nor
 * destroyed, and its fragment state has not been saved.
 */
class SafetyChecker(private val activity: FragmentActivity) {

    fun isSafe(): Boolean {
        return !activity.isFinishing && !activity.isDestroyed &&
                !activity.supportFragmentManager.isStateSaved
    }
}
