/*
 * Returns the activity's default view model provider factory each time it is invoked, wherever a
 * function that produces a factory is expected.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer16(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
