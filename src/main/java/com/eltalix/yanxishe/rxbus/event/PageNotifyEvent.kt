/*
 * Event carrying an action name, the page ids it targets and a position flag, queried through
 * isTarget, isRefreshAction and isNeedPosition.
 */
package com.eltalix.yanxishe.rxbus.event

import android.text.TextUtils
import com.eltalix.broadcast.BaseEvent

/**
 * Function:
 * 页面通知
 */
data class PageNotifyEvent(
    var actionName: String? = "",
    var pageIdList: List<String>,
    var needPosition: Int = 0
) : BaseEvent() {

    /**
     * Only the value 1 means true; the default 0 gives false.
     */
    val isNeedPosition: Boolean get() =  needPosition == 1

    fun isTarget(pageId: String?): Boolean {
        if (pageId == null) {
            return false
        }
        if (pageIdList.contains(pageId)) {
            return true
        }
        return false
    }

    val isRefreshAction: Boolean
        get() = TextUtils.equals("kHDGlobalRefreshNotify", actionName)
}
