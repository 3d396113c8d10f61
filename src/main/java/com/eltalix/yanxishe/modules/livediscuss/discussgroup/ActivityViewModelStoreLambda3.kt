/*
 * Returns the activity-scoped ViewModelStore, so view models stored there outlive this fragment.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda3(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws when no activity is attached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
