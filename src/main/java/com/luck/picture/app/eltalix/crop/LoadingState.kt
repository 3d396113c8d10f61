/*
 * Holds a loading overlay's tip text, visibility and enabled flag as Compose state, so readers
 * recompose on change.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class LoadingState(loadingTip: String = "努力加载中......", show: Boolean = false) {
    var loadingTip by mutableStateOf(loadingTip)
    var show by mutableStateOf(show)
    var enabled by mutableStateOf(true)
}
