/*
 * Provides a web view for the end page. On creation, it registers a JS interface under the name
 * "bridge" and enables nested scrolling. loadEndUrl appends DeviceInfo's common parameters plus
 * the status bar height before loading the URL.
 */
package com.eltalix.yanxishe.modules.discussroomv2.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.web.BaseWebJsInterface
import com.eltalix.yanxishe.web.EltalixWebView
import net.jalrenix.DeviceInfo
import util.AppContextProvider
import util.DensityHelper

class DiscussRoomV2EndWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EltalixWebView(context, attrs) {

    init {
        setJsInterface(object : BaseWebJsInterface(this) {
            override fun getHostActivity(): FragmentActivity? {
                // Yields null when the view's context is not a FragmentActivity.
                return context as? FragmentActivity
            }
        }, "bridge")
        setNestedScrollingEnabled(true)
    }

    fun loadEndUrl(url: String) {
        loadOrignUrl(withSbarHeight(url))
    }

    private fun withSbarHeight(url: String): String {
        val params = DeviceInfo.commonParams()
        // The height is read from the application context rather than from this view's context.
        val sbarHeight = DensityHelper.getInstance()
            .getStatusBarHeight(AppContextProvider.getContext()).toString()
        if (!TextUtils.isEmpty(sbarHeight)) {
            // The value is sent under the query key sbar_height, with surrounding whitespace
            // trimmed.
            params["sbar_height"] = sbarHeight.trim()
        }
        if (params.isNotEmpty()) {
            // When the parameter map is empty, the URL is returned unchanged.
            return DeviceInfo.appendParams(url, params)
        }

        return url
    }
}
