/*
 * Supplies the creation extras used to create a view model. It uses the given producer's result
 * when there is one, and otherwise falls back to the activity's default view model creation
 * extras.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer18(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer yields null here, which also falls back to the activity defaults.
        val extras: CreationExtras? = extrasProducer?.invoke()
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
