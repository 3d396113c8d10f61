/*
 * Launches an activity-result contract at any point in a FragmentActivity's life by registering a
 * one-off launcher under its own key. The launcher is torn down either when the result arrives or
 * when the activity is destroyed, whichever comes first.
 */
package com.eltalix.yanxishe.tools.system.permission

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.atomic.AtomicInteger

private val requestIdCounter = AtomicInteger()

fun <I, O> FragmentActivity.startContractForResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: ActivityResultCallback<O>
) {
    // The atomic counter gives each call a distinct registry key, so concurrent requests never
    // share a launcher.
    val key = "activity_rq_for_result#" + requestIdCounter.getAndIncrement()
    activityResultRegistry.let {
        var launcher: ActivityResultLauncher<I>? = null
        val mObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Covers a result that never comes: on destroy the launcher is unregistered, so
                // the registry drops the callback.
                if (Lifecycle.Event.ON_DESTROY == event) {
                    launcher?.unregister()
                    lifecycle.removeObserver(this)
                }
            }
        }
        lifecycle.addObserver(mObserver)
        launcher = it.register(key, contract) { o ->
            // Remove lifecycle observer and unregister launcher
            unregisterAndDeliver(launcher, this, mObserver, callback, o)
        }
        launcher.launch(input)
    }
}

private fun <O> unregisterAndDeliver(
    launcher: ActivityResultLauncher<*>?,
    activity: FragmentActivity,
    observer: LifecycleEventObserver,
    callback: ActivityResultCallback<O>,
    o: O
) {
    // Cleanup happens before the callback, so the launcher and the observer are already gone if
    // the callback throws or starts another request.
    launcher?.unregister()
    activity.lifecycle.removeObserver(observer)

    callback.onActivityResult(o)
}
