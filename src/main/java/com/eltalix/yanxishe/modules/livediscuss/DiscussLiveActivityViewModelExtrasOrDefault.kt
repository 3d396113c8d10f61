/*
 * Returns ViewModel creation extras on demand, using the optional producer when it is present and
 * falling back to the activity's default extras.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class DiscussLiveActivityViewModelExtrasOrDefault(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
