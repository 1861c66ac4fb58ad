/*
 * Splits each stored recent location's comma-joined cityName into separate city, region and
 * country fields. Entries with fewer than three parts are logged and dropped. Like the city-filter
 * migration, it reads the list under recentLocationsKey, transforms it and writes it back under
 * the same key.
 */
package app.search.migration

import com.raldevio.android.domain.datasource.models.RecentLocationDBModel
import app.logging.Logger
import migration.AbstractMigration
import migration.LocalStorage

/**
 * The provided migration maps old structured cityName keys from recent searches to 3 new keys:
 * cityName, regionName, countryName.
 */
class RecentSearchesCityRegionMigration(
    private val localStorage: LocalStorage,
    private val logger: Logger,
    private val version: Int,
    versionKey: String,
    private val recentLocationsKey: String,
) : AbstractMigration(
    localStorage = localStorage,
    logger = logger,
    logTag = "RecentSearchesMigration2To3",
    versionKey = versionKey,
) {
    override fun getVersion(): Int = version

    override fun migrateData(): io.reactivex.rxjava3.core.Completable {
        return localStorage.read(recentLocationsKey, emptyList<RecentLocationDBModel>())
            .map { oldItems ->
                oldItems.mapNotNull { item ->
                    // old data was formatted: "cityName, regionName, countryName"
                    val parts = item.cityName.split(",").map { it.trim() }
                    // split always yields at least one element, so cityName is never null, and an
                    // empty cityName becomes "".
                    val cityName = parts.getOrNull(0)
                    val regionName = parts.getOrNull(1)
                    // Any parts after the third are ignored: "A, B, C, D" keeps "A", "B", "C".
                    val countryName = parts.getOrNull(2)
                    // Only a missing region or country triggers removal. "Berlin" gives one part
                    // and is dropped, but "A,,C" keeps an empty regionName.
                    if (cityName == null || regionName == null || countryName == null) {
                        logger.log(
                            "RecentSearchesMigration2To3",
                            "Recent location with id ${item.id} has no city, region or country name, it will be removed",
                        )
                        null
                    } else {
                        // "Paris, Ile-de-France, France" becomes cityName "Paris", regionName
                        // "Ile-de-France" and countryName "France". All other fields are copied
                        // unchanged.
                        item.copy(
                            cityName = cityName,
                            regionName = regionName,
                            countryName = countryName,
                        )
                    }
                }
            }
            .flatMapCompletable { validOldItems -> localStorage.write(recentLocationsKey, validOldItems) }
    }
}
