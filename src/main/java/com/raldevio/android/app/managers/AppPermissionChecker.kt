package com.raldevio.android.app.managers

/** Whether the app holds a permission (PermissionChecker implements it). */
interface AppPermissionChecker {
    fun isValid(permission: String): Boolean

    fun hasPermission(permission: String): Boolean = isValid(permission)

    fun isGranted(permission: String): Boolean = isValid(permission)

    fun canNotify(permission: String): Boolean = isValid(permission)
}
