package repository

import app.cache.local.LocationDataSource
import app.search.LocationSearchApi
import com.raldevio.android.domain.models.SearchLocation.FullLocation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Keeps the most recently searched locations in memory and in the local data source.
 */
class RecentLocationsRepository(private val dataSource: LocationDataSource) : LocationSearchApi {
    /**
     * Null means not loaded yet, while an empty list means it was loaded and is empty.
     */
    private var cachedLocations: MutableList<FullLocation>? = null

    /**
     * Returns the recently searched locations, from memory when already loaded,
     * otherwise from the data source.
     */
    override fun getCurrentLocation(): Single<List<FullLocation>> {
        val cached = cachedLocations
        return if (cached != null) {
            // The mutable cache itself is emitted, so later in-place changes such as clear() are
            // visible to anyone holding it.
            Single.just(cached)
        } else {
            dataSource.loadRecentLocations()
                .doOnSuccess { locations -> this.cachedLocations = locations.toMutableList() }
        }
    }

    /**
     * Saves a location that was searched at the front of the recent locations.
     */
    override fun resolveLocation(location: FullLocation): Completable {
        // Loads the current list first, then writes the prepended result to both the cache and the
        // data source.
        return getCurrentLocation()
            .map(LocationPrepender(location))
            .flatMapCompletable { newLocations ->
                cachedLocations = newLocations.toMutableList()
                dataSource.saveRecentLocations(newLocations)
            }
    }

    override fun getRecentLocations(): Completable {
        // Clears the memory list in place before the data source finishes clearing, so the cache
        // is empty even if clearLocations fails.
        cachedLocations?.clear()
        return dataSource.clear()
    }

    // Puts the location first, drops duplicates and keeps at most three entries.
    private class LocationPrepender(private val location: FullLocation) : Function<List<FullLocation>, List<FullLocation>> {
        override fun apply(originalLocations: List<FullLocation>): List<FullLocation> {
            val updatedLocations = originalLocations.toMutableList()
            // Inserting first before distinct() means an existing copy of the location is dropped
            // at its old position, keeping the new one at the front.
            updatedLocations.add(index = 0, element = location)
            return updatedLocations
                .distinct()
                .take(n = 3)
        }
    }
}
