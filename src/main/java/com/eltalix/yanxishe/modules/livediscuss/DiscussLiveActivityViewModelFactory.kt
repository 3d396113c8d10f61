/*
 * Hands out the activity's default ViewModelProvider.Factory as a no-argument function, reading it
 * at each call rather than at construction.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DiscussLiveActivityViewModelFactory(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
