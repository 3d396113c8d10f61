/*
 * Holds the about-page data as a StateFlow built once from the "develop" preference. reComposeData
 * rebuilds it from the current preference value, so a changed flag adds or removes the debug row
 * for collectors.
 */
package com.eltalix.yanxishe.modules.customer.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltalix.yanxishe.modules.customer.entity.AboutData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import common.PreferenceStore

class AboutPageViewModel : ViewModel() {

    // the "develop" preference decides whether the debug item is shown
    private val _aboutData = MutableStateFlow<AboutData>(AboutData.buildAboutData(PreferenceStore.getBoolean("develop", false)))
    val aboutData: StateFlow<AboutData> = _aboutData.asStateFlow()

    /**
     * If the flag is unchanged, the rebuilt AboutData equals the current one and the StateFlow
     * does not notify collectors.
     */
    fun reComposeData(){
        viewModelScope.launch {
            _aboutData.emit(AboutData.buildAboutData(PreferenceStore.getBoolean("develop", false)))
        }
    }

}
