/*
 * Stores a map from ticket ID to last access time under a single tickets key and exposes reactive
 * reads and updates on it. touchTicket and removeTickets both read the whole map through
 * getTickets, build a modified copy and write the entire map back. The stored map is therefore
 * replaced on every change.
 */
package app.cache.local

import app.logging.Logger
import com.raldevio.android.core.persistence.localstorage.DataSource
import migration.LocalStorage
import migration.NaiveMigration
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.ZonedDateTime

internal class TicketsLocalDataSource(
    private val localStorage: LocalStorage,
    logger: Logger
) : DataSource(
    migrations = listOf(
        NaiveMigration(
            localStorage,
            logger,
            TAG,
            1,
            "version"
        )
    ),
    logger = logger,
    loggerTag = TAG
),
    TicketsStore {

    private companion object {
        private const val TAG = "TicketsLocalDataSource"

        private const val KEY_TICKETS = "tickets"
    }

    /**
     * Returns an empty map when no tickets have been stored yet.
     */
    override fun getTickets(): Single<Map<String, ZonedDateTime>> =
        localStorage.read(KEY_TICKETS, emptyMap<String, ZonedDateTime>()).afterMigrationsSingle()

    /**
     * Adds or updates a ticket in the cache or records its last access date.
     */
    override fun touchTicket(id: String, lastAccessDate: ZonedDateTime): Completable =
        getTickets().map {
            // Copies into a mutable map so put can either add a new ID or overwrite the date of an
            // existing one.
            it.toMutableMap().apply {
                put(id, lastAccessDate)
            }
        }.flatMapCompletable {
            localStorage.write(KEY_TICKETS, it)
        }

    /**
     * Removes tickets from the cache and maintains remaining ones unmodified.
     */
    override fun removeTickets(ids: List<String>): Completable =
        getTickets().map {
            // IDs that are not in the map are ignored, and an empty ids list writes the map back
            // unchanged.
            it.filterNot { it.key in ids }
        }.flatMapCompletable {
            localStorage.write(KEY_TICKETS, it)
        }
}
