/*
 * Rewrites the stored recent-search list so that only entries whose type equals the city
 * place-type value remain. It runs as a versioned migration under AbstractMigration. migrateData
 * reads the list stored under recentLocationsKey, filters it through CityTypeFilter and writes the
 * result back under the same key. The Completable completes when that write completes.
 */
package app.search.migration

import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.datasource.models.RecentLocationDBModel
import app.logging.Logger
import migration.AbstractMigration
import migration.LocalStorage

/**
 * Transform old searches which hold any point of interest (airport, sightseeing, etc) into a list of older searches
 * which only includes cities.
 */
class RecentSearchesCityFilterMigration(
    private val localStorage: LocalStorage,
    logger: Logger,
    private val version: Int,
    versionKey: String,
    private val recentLocationsKey: String,
) : AbstractMigration(
    localStorage = localStorage,
    logger = logger,
    logTag = "RecentSearchesMigration1ToAbove",
    versionKey = versionKey,
) {

    /**
     * Implements the RxJava Function interface so it can be passed directly to map.
     */
    private object CityTypeFilter : io.reactivex.rxjava3.functions.Function<List<RecentLocationDBModel>, List<RecentLocationDBModel>> {

        private fun filterCityItems(oldItems: List<RecentLocationDBModel>): List<RecentLocationDBModel> =
            oldItems.filter { it.type == PlaceType.CITY.value }

        override fun apply(o: List<RecentLocationDBModel>): List<RecentLocationDBModel> = filterCityItems(o)
    }

    /**
     * The version is injected rather than fixed, so the caller decides where this step falls among
     * the migrations.
     */
    override fun getVersion(): Int = version

    override fun migrateData(): io.reactivex.rxjava3.core.Completable {
        // If nothing is stored, the default empty list is read, filtered to an empty list and
        // written back.
        return localStorage.read(recentLocationsKey, emptyList<RecentLocationDBModel>())
            .map(CityTypeFilter)
            .flatMapCompletable { validOldItems -> localStorage.write(recentLocationsKey, validOldItems) }
    }
}
