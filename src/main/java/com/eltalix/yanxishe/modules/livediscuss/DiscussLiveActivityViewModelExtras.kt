/*
 * Supplies ViewModel creation extras as a function value, returning the given producer's result
 * when one is set and otherwise the activity's defaults.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DiscussLiveActivityViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
