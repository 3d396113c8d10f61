/*
 * Supplies the host activity's default ViewModel factory whenever invoked, resolved fresh on each
 * call.
 */
package com.eltalix.yanxishe.modules.livediscuss.discussgroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda6(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Calling this before attach or after detach throws IllegalStateException.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
