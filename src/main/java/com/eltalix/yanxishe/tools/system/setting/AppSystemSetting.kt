/*
 * Configures how an activity draws under the status and navigation bars, sets their icon tint and
 * colors, and publishes bar and keyboard sizes to listeners. applySystemBarsStyle sets the
 * edge-to-edge mode and the colors and, when given a listener, calls addSystemBarsChangeCallBack,
 * which installs at most one insets listener per activity. handleWindowInsets turns each insets
 * pass into a SystemBarsStatus pushed into the activity's SystemBarsViewModel, whose flow feeds
 * every registered action. The remaining top-level functions are thin wrappers or show and hide
 * the bars through the window's insets controller.
 */
package com.eltalix.yanxishe.tools.system.setting

import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * @Description  监听SystemBar状态
 */
fun FragmentActivity.addSystemBarsChangeCallBack(
    decorFitsSystemWindows: Boolean,
    action: (SystemBarsStatus.() -> Unit)?
) {
    val systemBarsViewModel = ViewModelProvider(this)[SystemBarsViewModel::class.java]
    // Each call starts its own collector in lifecycleScope, so calling this twice delivers every
    // status to both actions; collection stops when the activity is destroyed.
    lifecycleScope.launch {
        systemBarsViewModel.systemBarsStatusFlow.collect { action?.invoke(it) }
    }
    // The flag lives in the activity-scoped ViewModel and is cleared when the activity is destroyed,
    // so the insets listener is installed at most once per activity instance.
    if (!systemBarsViewModel.isImmersive) {
        // The listener replaces the root view's own insets handling, which is why
        // handleWindowInsets hands the insets back to the view before returning.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { view, insets ->
            handleWindowInsets(
                decorFitsSystemWindows,
                systemBarsViewModel,
                view,
                insets
            )
        }
        systemBarsViewModel.isImmersive = true
        // The ViewModel outlives a configuration change while the window does not, so resetting
        // the flag on destroy lets the recreated activity install a listener on its new decor
        // view.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) systemBarsViewModel.isImmersive = false
        })
    }
}

private fun handleWindowInsets(
    decorFitsSystemWindows: Boolean,
    systemBarsViewModel: SystemBarsViewModel,
    view: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val isStatusBarVisible = insets.isVisible(WindowInsetsCompat.Type.statusBars())
    val isNavigationBarVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
    val statusBarHeight =
        if (isStatusBarVisible) insets.getInsets(WindowInsetsCompat.Type.statusBars()).top else 0
    // This holds the navigation bar's bottom inset, or 0 when that bar is hidden, and it is stored
    // as navigationBarsHeight.
    val statusBarBottomSpacing =
        if (isNavigationBarVisible) insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom else 0
    val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
    val imeheight = if (isImeVisible) {
        // When the window fits system windows, its content already sits above the navigation bar,
        // so that part is removed from the keyboard inset; for example, an IME bottom of 900 px
        // over a 120 px navigation bar gives 780.
        if (decorFitsSystemWindows) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - insets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            ).bottom
        } else {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        }
    } else 0

    systemBarsViewModel.changeSystemBarsStatus(
        SystemBarsStatus(
            isStatusBarVisible, statusBarHeight,
            isNavigationBarVisible, statusBarBottomSpacing,
            isImeVisible, imeheight
        )
    )
    return WindowInsetsCompat.toWindowInsetsCompat(view.onApplyWindowInsets(insets.toWindowInsets()))
}

/**
 * @Description 隐藏状态栏、底部导航栏
 */
fun FragmentActivity.hideSystemBars() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    val insetsController = this.windowInsetsController
    insetsController?.let {
        it.hide(WindowInsetsCompat.Type.systemBars())
        // Hidden bars come back briefly on a swipe from the screen edge and then hide again,
        // instead of staying shown.
        it.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * @Description 显示状态栏、底部导航栏
 */
fun FragmentActivity.showSystemBars(decorFitsSystemWindows: Boolean) {
    WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
    val insetsController = this.windowInsetsController
    insetsController?.show(WindowInsetsCompat.Type.systemBars())
}

/**
 * Each read creates a controller for the current window and decor view, and every caller
 * null-checks it.
 */
val FragmentActivity.windowInsetsController: WindowInsetsControllerCompat?
    get() = WindowCompat.getInsetsController(window, window.decorView)

/**
 * @Description 设置SystemBars样式
 * @param  immersive 是否开启沉浸方式
 * @param  lightStatusBars 状态字体颜色是否深色
 * @param  lightNavigationBars 导航字体颜色是否深色
 */
fun FragmentActivity.applySystemBarsStyle(
    immersive: Boolean = true,
    lightStatusBars: Boolean = true,
    lightNavigationBars: Boolean = true,
    @ColorInt statusBarColor: Int = Color.TRANSPARENT,
    @ColorInt navigationBarColor: Int = -2,
    monitorStatusBars: ((SystemBarsStatus) -> Unit)? = null
) {
    if (immersive)
        WindowCompat.setDecorFitsSystemWindows(window, false)
    else
        WindowCompat.setDecorFitsSystemWindows(window, true)

    val systemBarsViewModel = ViewModelProvider(this)[SystemBarsViewModel::class.java]
    systemBarsViewModel.initBarHeights(window.statusBarColor, window.navigationBarColor)

    this.windowInsetsController?.let {
        it.isAppearanceLightStatusBars = lightStatusBars
        it.isAppearanceLightNavigationBars = lightNavigationBars
    }

    // The value -2 means no color was given; any other value, including the transparent default,
    // is applied directly.
    if (statusBarColor != -2) {
        window.statusBarColor = statusBarColor
    } else {
        systemBarsViewModel.navigationBarHeight?.let { window.statusBarColor = it }
    }

    if (navigationBarColor != -2) {
        // On Android 10 and later the system may draw a contrast scrim behind a see-through
        // navigation bar; turning enforcement off lets the given color show as set, and the -2
        // path turns it back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        window.navigationBarColor = navigationBarColor
    } else {
        systemBarsViewModel.statusBarHeight?.let { window.navigationBarColor = it }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = true
        }
    }
    monitorStatusBars?.let {
        // Passing !immersive as decorFitsSystemWindows matches the mode set above, so the keyboard
        // height is computed for how the content is actually laid out.
        addSystemBarsChangeCallBack(!immersive, it)
    }
}

/**
 * applySystemBarsStyle for callers that pass the activity as the first argument.
 */
fun applySystemBars(
    activity: FragmentActivity,
    immersive: Boolean,
    lightStatusBars: Boolean,
    lightNavigationBars: Boolean,
    @ColorInt statusBarColor: Int,
    @ColorInt navigationBarColor: Int,
    monitorStatusBars: (SystemBarsStatus?) -> Unit
) {
    activity.applySystemBarsStyle(
        immersive, lightStatusBars, lightNavigationBars, statusBarColor, navigationBarColor, monitorStatusBars
    )
}

/**
 * applySystemBarsStyle without a status listener.
 */
fun FragmentActivity.setSystemBarsStyle(
    immersive: Boolean,
    lightStatusBars: Boolean,
    lightNavigationBars: Boolean,
    @ColorInt statusBarColor: Int,
    @ColorInt navigationBarColor: Int
) {
    applySystemBarsStyle(immersive, lightStatusBars, lightNavigationBars, statusBarColor, navigationBarColor)
}

/**
 * applySystemBarsStyle for callers that pass the activity as the first argument.
 */
@JvmName("applySystemBarsStyleOf")
fun applySystemBarsStyle(
    activity: FragmentActivity,
    enable: Boolean,
    lightStatusIcon: Boolean,
    lightNavigationIcon: Boolean,
    @ColorInt statusColor: Int,
    @ColorInt navigationBarColor: Int,
    monitorStatusBars: ((SystemBarsStatus) -> Unit)? = null
) {
    activity.applySystemBarsStyle(
        enable, lightStatusIcon, lightNavigationIcon, statusColor, navigationBarColor, monitorStatusBars
    )
}
