/*
 * Runs the migration runner several times against one notification manager and two recording
 * lists, so each run builds on the state the last one left. Which migrations run depends only on
 * the stored version the preferences lambda reports. Every value the runner stores afterwards is
 * recorded in saved.
 */
package app.migration

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import app.prefs2.PreferencesStore
import application.ApplicationInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.fake

/** Start-up migrations: only those newer than the stored version run, then the newest version is stored; a failure stores nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MigrationRunnerTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!
    private val ran = mutableListOf<Int>(); private val saved = mutableListOf<Any?>()

    private fun run(stored: Int, first: () -> Unit = {}) {
        // Any call other than getMigrationsVersion counts as a save and records its first
        // argument.
        val prefs = fake<PreferencesStore> { name, a -> if (name == "getMigrationsVersion") stored else { saved += a[0]; null } }
        val v1 = object : Migration { override fun version() = 1; override fun run() { first(); ran += 1 } }
        val app = fake<ApplicationInterface> { name, _ -> if (name == "sdkVersion" || name == "getBuildVersionSdk") 35 else null }
        // Version 1 is the test's own migration. The channel migration's version appears as the 2
        // that each completed run saves.
        MigrationRunner({ prefs }, { listOf(v1, NotificationChannelMigration(app, { manager }, "com.test")) }).runPendingMigrations()
    }

    @Test
    fun pendingMigrationsRunOnce() {
        listOf("trip_reminder", "com.test", "tickets").forEach { manager.createNotificationChannel(NotificationChannel(it, it, NotificationManager.IMPORTANCE_DEFAULT)) }
        // At stored version 2 nothing is pending: all three channels stay and nothing is saved.
        run(stored = 2)
        assertEquals(3, manager.notificationChannels.size)
        run(stored = 1)
        // From version 1 only the channel migration runs. It deletes trip_reminder and the channel
        // named by the package argument, and keeps tickets.
        assertEquals(listOf("tickets"), manager.notificationChannels.map { it.id })
        assertEquals(listOf<Int>(), ran)
        run(stored = 0)
        assertEquals(listOf(1), ran)
        assertEquals(listOf<Any?>(2, 2), saved)
        // error() throws IllegalStateException from inside the first migration. The runner lets it
        // escape and stores no version.
        assertThrows(IllegalStateException::class.java) { run(stored = 0) { error("disk full") } }
        assertEquals(listOf<Any?>(2, 2), saved)
    }
}
