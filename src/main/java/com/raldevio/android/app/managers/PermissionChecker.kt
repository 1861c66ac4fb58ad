/*
 * Answers permission and notification checks against the held Context. isValid reports whether a
 * runtime permission is granted, and canNotify reports whether notifications can be shown on a
 * given channel.
 */
package com.raldevio.android.app.managers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import application.ApplicationInterface

class PermissionChecker(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER")
    private val applicationInterface: ApplicationInterface,
) : UrlValidator, AppPermissionChecker {
    /**
     * True only for PERMISSION_GRANTED; a denied permission gives false.
     */
    override fun isValid(permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            permission,
        ) == PackageManager.PERMISSION_GRANTED

    /** Notifications on the channel [permission] names: off when the user turned notifications, or that channel, off. */
    override fun canNotify(permission: String): Boolean =
        androidx.core.app.NotificationManagerCompat.from(context).run {
            // A channel id with no channel gives null, which differs from IMPORTANCE_NONE, so it
            // counts as allowed when notifications are on.
            areNotificationsEnabled() && getNotificationChannelCompat(permission)?.importance != androidx.core.app.NotificationManagerCompat.IMPORTANCE_NONE
        }
}
