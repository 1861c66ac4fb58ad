package migration

import app.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * NaiveMigration is simple clean up for all keys which might not be synced with current
 * app version (from the storage). It is cheap to implement but comes with an aftermath -
 * lost data for the application.
 */
class NaiveMigration(
    private val localStorage: LocalStorage,
    private val logger: Logger,
    private val logTag: String,
    private val targetVersion: Int,
    private val versionKey: String = "version"
) : Migration {

    override fun migrate(): Completable {
        return localStorage.read(versionKey, 0).flatMap { currentStoredVersion ->
            val needsToCleanUpKeys = targetVersion > currentStoredVersion
            if (needsToCleanUpKeys) {
                // Removes every stored key except the version key when the stored version is
                // behind targetVersion; data under those keys is lost.
                localStorage.storageKeys().flatMap { keys ->
                    // Removes every key except the version key, then stores the target version
                    val completables = keys.filter {
                        // Keeping the version key prevents a removal racing the new version write
                        // below.
                        it != versionKey
                    }.map {
                        localStorage.remove(it)
                    }.toMutableList()
                    // The version is written only after every removal completes.
                    Completable.merge(completables).andThen(localStorage.write(versionKey, targetVersion)).toSingleDefault(true)
                }
            } else {
                // Equal or newer stored version leaves storage untouched.
                Single.just(false)
            }
        }.flatMapCompletable { wasStorageCleanedUp ->
            logger.debug(
                "RxPaperNaiveMigration", "[" + logTag + "] Was storage cleaned up? - " + wasStorageCleanedUp)
            Completable.complete()
        }
    }

    override fun getVersion(): Int = targetVersion
}
