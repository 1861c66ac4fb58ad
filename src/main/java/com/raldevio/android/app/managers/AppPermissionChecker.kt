/*
 * Two yes-or-no queries, each keyed by a permission name string.
 */
package com.raldevio.android.app.managers

/** Whether the app holds a permission (PermissionChecker implements it). */
interface AppPermissionChecker {
    fun isValid(permission: String): Boolean

    fun canNotify(permission: String): Boolean
}
