/*
 * Resolves a list of geohashes to City models with one network call.
 */
package repository

import app.search.PassengerListSubmitter
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.CityResponse
import com.raldevio.android.domain.models.City
import io.reactivex.rxjava3.core.Single

class CityRepositoryImpl(
    private val napiClient: NapiClient,
    private val citiesMapper: Mapper<CityResponse, City>)
    : PassengerListSubmitter {
    /**
     * Geohashes are sent as one comma-joined query value, for example ["u33d", "u281"] becomes
     * "u33d,u281". The mapper then converts every CityResponse in order.
     */
    override fun submitPassengers(geohashes: MutableList<String>): Single<List<City>> = napiClient.getCities(geohashes.joinToString(","))
            .map { cityResponse ->
                cityResponse.map {
                    citiesMapper.map(
                            it)
                }
            }
}
