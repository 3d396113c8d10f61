/*
 * Keeps one runtime permission's status in Compose state, so readers of status recompose when it
 * changes. The value is computed at construction from the permission check and the rationale
 * check. updateStatus recomputes it, while setStatus overwrites it directly. launcher starts null
 * and is only stored here.
 */
package com.google.accompanist.permissions

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@ExperimentalPermissionsApi
@Stable
internal class MutablePermissionState constructor(
    override val permission: String,
    private val context: Context,
    private val activity: Activity
) : PermissionState {

    override val status: PermissionStatus
        get() = statusState.value

    /**
     * Initializers run in declaration order; calculateStatus reads only constructor properties,
     * which are already set.
     */
    private val statusState: MutableState<PermissionStatus> = mutableStateOf(calculateStatus())

    var launcher: ActivityResultLauncher<String>? = null

    private fun calculateStatus(): PermissionStatus {
        val hasPermission = context.checkPermission(permission)
        return if (hasPermission) {
            PermissionStatus.Granted
        } else {
            PermissionStatus.Denied(
                activity.shouldShowRationale(permission)
            )
        }
    }

    fun setStatus(status: PermissionStatus) {
        statusState.value = status
    }

    fun updateStatus() {
        setStatus(calculateStatus())
    }
}
