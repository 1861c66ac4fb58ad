/*
 * Version 1 migration: cancels every WorkManager job carrying one tag, then clears the
 * book_later_reminders store; WorkManager is fetched only when run.
 */
package app.migration

import androidx.work.WorkManager
import migration.LocalStorage
import javax.inject.Provider

class BookTripReminderMigration(private val workManager: Provider<WorkManager>) : Migration {

    override fun version() = 1

    override fun run() {
        workManager.get()
            .cancelAllWorkByTag("ShowBookTripReminderWorker-v2")
        LocalStorage.open("book_later_reminders").edit().clear().apply()
    }

}
