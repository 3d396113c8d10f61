/*
 * Holds one snapshot of status bar, navigation bar and keyboard visibility and inset sizes, such
 * as handleWindowInsets builds, with a helper for a bottom spacing that never drops below a
 * dimension resource.
 */
package com.eltalix.yanxishe.tools.system.setting

import com.eltalix.yanxishe.common.R
import java.io.Serializable
import util.ResourceUtils

/**
 * @Description systembar 状态
 */
data class SystemBarsStatus(
    val statusBarsVisible: Boolean = true,//状态栏是否显示
    val statusBarsHeight: Int = 0,//状态栏高度
    val navigationBarsVisible: Boolean = true,//导航栏是否显示
    val navigationBarsHeight: Int = 0,//导航栏高度
    val isImeVisible: Boolean = false,//键盘是否显示
    var imeheight: Int = 0//键盘高度
) : Serializable {
    fun minNavigationBarsSpacing(): Int {
        val testNavigationBarsSpacing =
            ResourceUtils.getDimension(R.dimen.default_no_navigation_bottom_spacing).toInt()
        // Returns the larger of the two values, so a hidden navigation bar with height 0 yields
        // the resource value.
        return if (navigationBarsHeight >= testNavigationBarsSpacing) {
            navigationBarsHeight
        } else {
            testNavigationBarsSpacing
        }
    }
}
