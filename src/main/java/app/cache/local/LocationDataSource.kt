/*
 * Rx contract: loading gives a single list, and saving takes the whole list rather than one item.
 * clear completes with no value.
 */
package app.cache.local

import com.raldevio.android.domain.models.SearchLocation.FullLocation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The stored recent search locations (RecentSearchesLocalDataSource implements it). */
interface LocationDataSource {
    fun loadRecentLocations(): Single<List<FullLocation>>

    fun saveRecentLocations(recentLocations: List<FullLocation>): Completable

    fun clear(): Completable
}
