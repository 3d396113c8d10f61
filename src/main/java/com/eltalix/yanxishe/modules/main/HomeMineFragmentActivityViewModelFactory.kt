/*
 * Returns the host activity's default ViewModel factory on each call; requireActivity throws if
 * the fragment is not yet attached.
 */
package com.eltalix.yanxishe.modules.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HomeMineFragmentActivityViewModelFactory(private val fragment: Fragment):()->ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
