/*
 * Stores recent search locations as a list of database models under one key, mapping through
 * RecentLocationMapper on save and load. Its DataSource is built with three migrations numbered 1
 * to 3, all keyed on "version". The second and third act on the recent locations key. Saving
 * replaces the whole list, and clear removes the key.
 */
package app.cache.local

import app.logging.Logger
import app.search.migration.RecentSearchesCityFilterMigration
import app.search.migration.RecentSearchesCityRegionMigration
import com.raldevio.android.core.persistence.localstorage.DataSource
import com.raldevio.android.domain.datasource.models.RecentLocationDBModel
import com.raldevio.android.domain.models.SearchLocation.FullLocation
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import migration.LocalStorage
import migration.NaiveMigration

class RecentSearchesLocalDataSource(private val localStorage: LocalStorage, logger: Logger) : DataSource(listOf(NaiveMigration(localStorage, logger, "RecentSearchesDataSource", 1, "version"),
        RecentSearchesCityFilterMigration(localStorage, logger, 2, "version", "recent_locations"),
        RecentSearchesCityRegionMigration(localStorage, logger, 3, "version", "recent_locations")),
        logger, loggerTag = "RecentSearchesDataSource"), LocationDataSource {
    /**
     * Removes the key instead of writing an empty list, so the next load falls back to the empty
     * list passed as its default.
     */
    override fun clear() = localStorage.remove("recent_locations")

    /**
     * Reads once the migrations have completed, like the other data sources' loads.
     */
    override fun loadRecentLocations(): Single<List<FullLocation>> =
        localStorage.read("recent_locations", emptyList<RecentLocationDBModel>()).afterMigrationsSingle().map(RecentLocationsMapper)

    /**
     * Writes straight away without afterMigrations, unlike the load. The list is written in the
     * order given.
     */
    override fun saveRecentLocations(recentLocations: List<FullLocation>) =
        localStorage.write("recent_locations", recentLocations.map(RecentLocationMapper::toDbLocation))

    /**
     * An adapter object, so the list conversion can be passed to Single.map as an RxJava Function.
     */
    private object RecentLocationsMapper: Function<List<RecentLocationDBModel>, List<FullLocation>> {
        override fun apply(recentLocationsList: List<RecentLocationDBModel>) = recentLocationsList.map(RecentLocationMapper::toDomainLocation)
    }
}
