/*
 * Returns the host activity's ViewModelStore on each call, so ViewModels are shared with the
 * activity; throws if the fragment is detached.
 */
package com.eltalix.yanxishe.modules.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HomeMineFragmentActivityViewModelStore(private val fragment: Fragment):()->ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
