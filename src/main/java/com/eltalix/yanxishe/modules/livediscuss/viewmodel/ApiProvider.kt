/*
 * Asks ServiceLocator for a LiveDiscussApi each time it is invoked, and the object itself keeps no
 * instance.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import live.discuss.api.LiveDiscussApi
import net.jalrenix.ServiceLocator

internal object ApiProvider : () -> LiveDiscussApi {
    override fun invoke(): LiveDiscussApi {
        return ServiceLocator.getInstance().createApi(LiveDiscussApi::class.java)
    }
}
