/*
 * Version 2 migration that deletes two notification channels, one named trip_reminder and one
 * named after the app's package.
 */
package app.migration

import android.app.NotificationManager
import android.os.Build
import application.ApplicationInterface
import javax.inject.Provider

class NotificationChannelMigration(
    private val application: ApplicationInterface,
    private val notificationManager: Provider<NotificationManager>,
    private val packageName: String,
) : Migration {

    override fun version() = 2

    override fun run() {
        // Notification channels exist only from API 26 (O), so on older devices the migration does
        // nothing.
        if (application.buildVersionSdk >= Build.VERSION_CODES.O) {
            notificationManager.get().run {
                deleteNotificationChannel("trip_reminder")
                deleteNotificationChannel(packageName)
            }
        }
    }
}
