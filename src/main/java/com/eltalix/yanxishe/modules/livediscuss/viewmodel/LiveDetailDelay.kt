/*
 * Suspends the calling coroutine for delayMillis without blocking its thread.
 */
package com.eltalix.yanxishe.modules.livediscuss.viewmodel

import kotlinx.coroutines.delay

internal class LiveDetailDelay(private val delayMillis: Long) {
    suspend operator fun invoke() = delay(delayMillis)
}
