/*
 * Builds the app's local caches: each method opens a LocalStorage store under its own fixed name
 * on the given scheduler, then wraps it in the matching local data source along with the logger.
 * The object keeps no state of its own, so every call runs LocalStorage.create again and returns a
 * new data source object.
 */
package app.storage2

import app.cache.local.LoyaltyProgramDataSource
import app.cache.local.LoyaltyProgramLocalDataSource
import app.cache.local.LocationDataSource
import app.cache.local.PurchasesDataSource
import app.cache.local.PurchasesLocalDataSource
import app.cache.local.RecentSearchesLocalDataSource
import app.cache.local.TicketsLocalDataSource
import app.cache.local.TicketsStore
import app.logging.Logger
import io.reactivex.rxjava3.core.Scheduler
import migration.LocalStorage

internal object CacheFactory {
    fun createTicketCache(scheduler: Scheduler, logger: Logger): TicketsStore {
        // Each method passes a different store name, so the four caches are opened under separate
        // names.
        val dataStore = LocalStorage.create("tickets", scheduler)
        return TicketsLocalDataSource(dataStore, logger)
    }

    fun createPurchaseCache(scheduler: Scheduler, logger: Logger): PurchasesDataSource {
        val dataStore = LocalStorage.create("purchases", scheduler)
        return PurchasesLocalDataSource(dataStore, logger)
    }

    fun createLoyaltyCache(scheduler: Scheduler, logger: Logger): LoyaltyProgramDataSource {
        val dataStore = LocalStorage.create("loyalty_program", scheduler)
        return LoyaltyProgramLocalDataSource(dataStore, logger)
    }

    /**
     * The recent-searches store is exposed through the LocationDataSource type rather than a type
     * of its own.
     */
    fun createRecentSearchesCache(scheduler: Scheduler, logger: Logger): LocationDataSource {
        val dataStore = LocalStorage.create("recent_searches", scheduler)
        return RecentSearchesLocalDataSource(dataStore, logger)
    }
}
