package app.migration

import app.prefs2.PreferencesStore
import javax.inject.Provider

/**
 * Runs every migration whose version is newer than the stored version code, then stores the
 * version of the last migration in the list.
 */
class MigrationRunner(
    private val appPreferences: Provider<PreferencesStore>,
    private val migrations: Provider<List<Migration>>
) {


    /**
     * Assumes the migration list is sorted by ascending version; the last entry is taken as the
     * newest, and an empty list throws.
     */
    fun runPendingMigrations() {
        val preferences = appPreferences.get()
        val currentVersion = preferences.getMigrationsVersion()
        val latestVersion = migrations.get().last().version()
        // A stored version equal to or past the newest migration means nothing is pending, so no
        // migration is instantiated or run.
        if (currentVersion >= latestVersion) {
            return // No migrations to run
        }
        val migrationsToRun = migrations.get()
            .filter { it.version() > currentVersion }
        migrationsToRun.forEach { migration ->
            migration.run()
        }
        // Written only after every pending migration returns; a throwing migration leaves the old
        // version so all pending ones rerun next launch.
        preferences.setMigrationsVersion(latestVersion)
    }

}
