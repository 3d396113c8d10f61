/*
 * Exposes the activity's ViewModelStore as a no-argument function, so the store is looked up at
 * each call.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DiscussLiveActivityViewModelStore(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
