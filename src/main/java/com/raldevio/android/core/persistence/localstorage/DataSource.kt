/*
 * Base for local stores that must not touch data until schema migrations finish. The constructor
 * checks that migration versions strictly increase, then starts every migration at once. When all
 * of them complete, a BehaviorSubject is set to true. Subclasses wrap their Completable and Single
 * work with afterMigrations or afterMigrationsSingle, which hold that work until the flag turns
 * true.
 */
package com.raldevio.android.core.persistence.localstorage

import com.raldevio.android.core.logging.logError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.logging.Logger
import migration.Migration

abstract class DataSource(
    migrations: List<Migration>,
    private val logger: Logger,
    private val loggerTag: String
) {

    /**
     * Despite its name, true means migrations have finished; it must be declared above init so it
     * exists when the migrations start.
     */
    private val isMigrating = BehaviorSubject.createDefault(false)

    init {
        checkMigrationOrder(migrations)
        // If any migration fails, doOnComplete never runs, the flag stays false, and gated work
        // keeps waiting.
        runMigrations(migrations).subscribe()
    }

    // Emits once all migrations have completed.
    private val isMigratingObservable: Single<Boolean>
        get() = isMigrating
            .filter { it }
            .firstOrError()
            .doOnError { throwable -> logger.logError(loggerTag, throwable, "Error on isMigratingObservable") }

    /**
     * Completable.merge subscribes to all migrations together, so they may overlap; an empty list
     * completes at once and sets the flag immediately.
     */
    private fun runMigrations(migrations: List<Migration>): Completable =
        migrations
            .map(Migration::migrate)
            .run(Completable::merge)
            .doOnComplete { isMigrating.onNext(true) }

    private fun checkMigrationOrder(migrations: List<Migration>) {
        // Starting at -1 allows version 0 first; for example, [1, 3, 2] throws
        // WrongOrderMigrationsException at 2, and [1, 1] throws DuplicateMigrationException.
        var latestVersion = -1
        migrations.forEach { migration ->
            when {
                migration.version < latestVersion -> throw WrongOrderMigrationsException
                migration.version == latestVersion -> throw DuplicateMigrationException
                else -> {
                    latestVersion = migration.version
                }
            }
        }
    }

    /**
     * Because the subject replays its latest value, work subscribed after migrations finish starts
     * straight away.
     */
    protected fun Completable.afterMigrations(): Completable =
        isMigratingObservable.flatMapCompletable { this@afterMigrations }

    protected fun <T : Any> Single<T>.afterMigrationsSingle(): Single<T> =
        isMigratingObservable.flatMap { this@afterMigrationsSingle }

    object WrongOrderMigrationsException : RuntimeException(
        "Migrations not in the correct order. Please make sure to verify the order of migrations."
    )

    object DuplicateMigrationException : RuntimeException(
        "Two migrations were defined for the same version. " +
            "Remove the unnecessary migration or increase the version on the latest one."
    )
}
