/*
 * Turns place search queries and coordinates into suggestion lists, getting the client and mapper
 * from their providers on every call. Lookups by id go through getPlaces and share one in-flight
 * request per id through a ten-entry LRU of cached Singles.
 */
package repository

import androidx.collection.LruCache
import app.device.LocaleProvider
import javax.inject.Provider
import app.functions.Mapper
import app.network.api.PlacesApi
import app.search.PlacesApi as PlaceSuggestions
import com.raldevio.android.domain.models.search.Suggestion
import com.raldevio.android.api.network.models.PlaceSuggestionResponse
import io.reactivex.rxjava3.core.Single

class CachedPlaceSuggestionRepository(
    private val client: Provider<PlacesApi>,
    private val localeProvider: LocaleProvider,
    private val suggestionsMapper: Provider<Mapper<PlaceSuggestionResponse, List<Suggestion>>>
    ) : PlaceSuggestions {
    private val originCache = LruCache<String, Single<List<Suggestion>>>(10)

    override fun getPlaces(query: String, region: String?, limit: Int): Single<List<Suggestion>> {
        return client.get().getPlaces(query, limit, localeProvider.getLocale().language, region)
                .map { suggestionsMapper.get().map(it) }
    }

    override fun getPlacesForLocation(lat: Double, lng: Double, region: String?): Single<List<Suggestion>> {
        return client.get().getPlaces(lat, lng, 5, localeProvider.getLocale().language, region)
                .map { suggestionsMapper.get().map(it) }
    }

    override fun getPlaceById(originId: String): Single<List<Suggestion>> {
        // A second caller for the same id, while the first request is still running, gets the same
        // cached Single, so only one network call is made. Once that call succeeds or fails, the
        // entry is removed and later calls fetch again.
        val cachedValue = originCache.get(originId)
        return if (cachedValue != null) {
            cachedValue
        } else {
            // Passes an empty query with the id in the region argument and a limit of 5.
            val getPlaceSingle = getPlaces("", originId, 5)
                    .cache()
                    .doOnError { originCache.remove(originId) }
                    .doOnSuccess { originCache.remove(originId) }
            originCache.put(originId, getPlaceSingle)
            getPlaceSingle
        }
    }
}
