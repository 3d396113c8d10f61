/*
 * A permission is either granted or denied, and a denial records whether a rationale should be
 * shown.
 */
package com.google.accompanist.permissions

import androidx.compose.runtime.Stable

@ExperimentalPermissionsApi
@Stable
sealed interface PermissionStatus {

    object Granted : PermissionStatus

    class Denied(
        val shouldShowRationale: Boolean
    ) : PermissionStatus {

        /**
         * Equality rests on the flag alone, so the structural equality used by mutableStateOf
         * treats a new Denied with the same flag as no change.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Denied) return false

            return shouldShowRationale == other.shouldShowRationale
        }

        override fun hashCode(): Int {
            // Matches equals, because equal flags give equal hashes.
            return if (shouldShowRationale) 1 else 0
        }

        override fun toString(): String {
            return "Denied(shouldShowRationale=$shouldShowRationale)"
        }
    }
}
