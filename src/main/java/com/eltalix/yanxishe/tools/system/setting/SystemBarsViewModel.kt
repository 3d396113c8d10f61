/*
 * Holds system bar state: a read-only StateFlow of SystemBarsStatus updated through
 * changeSystemBarsStatus, and bar heights fixed by their first initBarHeights call.
 */
package com.eltalix.yanxishe.tools.system.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SystemBarsViewModel : ViewModel() {

    /**
     * 沉浸式状态
     */
    var isImmersive: Boolean = false

    var statusBarHeight: Int? = null
        private set

    var navigationBarHeight: Int? = null
        private set

    private val systemBarsStatusState = MutableStateFlow(SystemBarsStatus())

    val systemBarsStatusFlow: StateFlow<SystemBarsStatus> = systemBarsStatusState.asStateFlow()

    fun changeSystemBarsStatus(systemBarsStatus: SystemBarsStatus) {
        // A StateFlow skips values equal to its current one, so collectors see only real changes.
        viewModelScope.launch { systemBarsStatusState.emit(systemBarsStatus) }
    }

    /**
     * Each height is set only while it is still null, so calling (48, 24) then (0, 0) keeps 48 and
     * 24.
     */
    fun initBarHeights(navigationBarHeight: Int, statusBarHeight: Int) {
        if (this.statusBarHeight == null) {
            this.statusBarHeight = statusBarHeight
        }

        if (this.navigationBarHeight == null) {
            this.navigationBarHeight = navigationBarHeight
        }
    }
}
