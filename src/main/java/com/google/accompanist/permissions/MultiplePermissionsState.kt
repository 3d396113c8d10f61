/*
 * Part of Accompanist permissions (com.google.accompanist.permissions), written beside the
 * project's own PermissionStatus / PermissionState: the state of a group of permissions in
 * Compose. The statuses are read when the state is made, again each time the page resumes, and
 * after the system answers a request.
 */
package com.google.accompanist.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@ExperimentalPermissionsApi
@Stable
interface MultiplePermissionsState {

    val allPermissionsGranted: Boolean

    /** Asks the system for all the permissions at once. */
    fun launchMultiplePermissionRequest()
}

@ExperimentalPermissionsApi
@Composable
fun rememberMultiplePermissionsState(permissions: List<String>): MultiplePermissionsState {
    val context = LocalContext.current
    val permissionStates = remember(permissions) {
        val activity = context.findActivity()
        permissions.map { MutablePermissionState(it, context, activity) }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle, permissionStates) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                permissionStates.forEach { it.updateStatus() }
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    val state = remember(permissionStates) { MutableMultiplePermissionsState(permissionStates) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        permissionStates.forEach { it.updateStatus() }
    }
    DisposableEffect(state, launcher) {
        state.launcher = launcher
        onDispose { state.launcher = null }
    }
    return state
}

@ExperimentalPermissionsApi
@Stable
private class MutableMultiplePermissionsState(
    private val permissionStates: List<MutablePermissionState>
) : MultiplePermissionsState {

    var launcher: ActivityResultLauncher<Array<String>>? = null

    override val allPermissionsGranted: Boolean
        get() = permissionStates.all { it.status == PermissionStatus.Granted }

    override fun launchMultiplePermissionRequest() {
        val launcher = checkNotNull(launcher) { "The permission request launcher is not ready" }
        launcher.launch(permissionStates.map { it.permission }.toTypedArray())
    }
}
