/*
 * Builds the startup migration list and the runner that executes it. Dependencies are handed over
 * as Provider wrappers, so each instance is obtained through get() rather than being resolved
 * here.
 */
package app.init

import android.app.NotificationManager
import android.content.Context

import androidx.work.WorkManager

import application.ApplicationInterface
import app.migration.BookTripReminderMigration
import app.migration.Migration
import app.migration.MigrationRunner
import app.migration.NotificationChannelMigration
import app.prefs2.PreferencesStore
import javax.inject.Provider

class AppModule {

    /**
     * Gives a list of applications initializers
     */
    fun provideInitializers(
        applicationContext: Context,
        application: ApplicationInterface,
        workManager: Provider<WorkManager>,
        notificationManager: Provider<NotificationManager>
    ): List<Migration> {
        // The list keeps this order: the trip reminder migration comes first, then the
        // notification channel migration, which also receives the app package name.
        return listOf(
            BookTripReminderMigration(workManager),
            NotificationChannelMigration(
                application,
                notificationManager,
                applicationContext.packageName
            )
        )
    }

    fun provideMigrations(
        appPreferences: Provider<PreferencesStore>,
        migrations: Provider<List<Migration>>
    ) = MigrationRunner(appPreferences, migrations)

}
