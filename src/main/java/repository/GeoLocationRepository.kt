/*
 * Resolves a list of geo entity ids to full locations in one request by joining the ids with
 * commas and passing the current locale language.
 */
package repository

import app.device.LocaleProvider
import app.functions.Mapper
import app.network.api.PlacesApi
import app.search.OfferBatchSource
import com.raldevio.android.api.network.models.GeoEntityResponse
import com.raldevio.android.domain.models.SearchLocation
import io.reactivex.rxjava3.core.Single

class GeoLocationRepository(private val flexClient: PlacesApi,
                            private val localeProvider: LocaleProvider,
                            private val mapper: Mapper<GeoEntityResponse, SearchLocation>) : OfferBatchSource {
    override fun fetchOffers(idList: List<String>): Single<List<SearchLocation.FullLocation>> {
        // Each mapped entity is cast to FullLocation, so a mapper result of any other
        // SearchLocation type throws ClassCastException inside map and fails the Single.
        return flexClient.searchGeoEntities(idList.joinToString(","), localeProvider.getLocale().language).map { response ->
            return@map response.entities.map { geoEntity ->
                mapper.map(geoEntity) as SearchLocation.FullLocation
            }
        }
    }
}
