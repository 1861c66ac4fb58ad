/*
 * Reads the stored version under versionKey, defaulting to 0, and runs the subclass's
 * migrateData() only when this migration's version is higher, then stores that version. Either way
 * it logs whether migration happened and completes.
 */
package migration

import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * AbstractMigration which introduces specific methods and functionalities by concrete migrations
 */
abstract class AbstractMigration(
    private val localStorage: LocalStorage,
    private val logger: Logger,
    private val logTag: String,
    private val versionKey: String
) : Migration {

    override fun migrate(): Completable {
        return localStorage.read(versionKey, 0).flatMap { currentStoredVersion ->
            val needsToUpdateVersion = version > currentStoredVersion
            if (needsToUpdateVersion) {
                // Data migration runs first; the version is stored only after migrateData()
                // completes.
                migrateData()
                    .andThen(localStorage.write(versionKey, version))
                    .toSingleDefault(true)
            } else {
                // A stored version equal to or above this one skips migration, for example stored
                // 3 against version 3.
                Single.just(false)
            }
        }.flatMapCompletable { wasStorageMigrated ->
            logger.debug(
                "RxPaperMigration", "[%s] Was storage migrated? - %s",
                logTag, wasStorageMigrated)
            Completable.complete()
        }
    }

    /**
     * If this errors, the version is never written, so a later migrate() runs it again.
     */
    abstract fun migrateData(): Completable
}
