/*
 * Broadcast event carrying a page name; receivers call isTarget to check whether it is addressed
 * to them.
 */
package com.eltalix.yanxishe.web.event

import com.eltalix.broadcast.BaseEvent

class WebCloseEvent(pageName: String) : BaseEvent() {

    var pageName: String = ""

    init {
        this.pageName = pageName
    }

    fun isTarget(myName: String?): Boolean {
        return pageName == myName
    }
}
