/*
 * Part of Accompanist permissions (com.google.accompanist.permissions), written beside the
 * project's own PermissionStatus / PermissionState: the opt-in marker of this permission API.
 */
package com.google.accompanist.permissions

@RequiresOptIn(message = "The permissions API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalPermissionsApi
