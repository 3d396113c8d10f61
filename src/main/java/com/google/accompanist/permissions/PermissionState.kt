/*
 * A read-only view of one permission's name and current status.
 */
package com.google.accompanist.permissions

import androidx.compose.runtime.Stable

@ExperimentalPermissionsApi
@Stable
interface PermissionState {

    val permission: String

    val status: PermissionStatus
}
