/*
 * Maps recent locations between the domain FullLocation and its database model, field by field in
 * constructor order. Place and stop types are stored as their values and parsed back with UNKNOWN
 * as the fallback. Missing region or country names are stored as empty strings.
 */
package app.cache.local

import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.core.extensions.parseValue
import com.raldevio.android.domain.datasource.models.RecentLocationDBModel
import com.raldevio.android.domain.models.SearchLocation.FullLocation

object RecentLocationMapper {
    fun toDomainLocation(model: RecentLocationDBModel) = locationToDomain(model)

    fun toDbLocation(location: FullLocation) = locationToDb(location)

    /**
     * Region and country names are copied as stored. A null written through locationToDb therefore
     * comes back as an empty string, not null.
     */
    private fun locationToDomain(model: RecentLocationDBModel): FullLocation {
        return FullLocation(
                model.id,
                model.locationName,
                PlaceType::class.parseValue(model.type, PlaceType.UNKNOWN),
                LocationType::class.parseValue(model.stopType, LocationType.UNKNOWN),
                model.cityId,
                model.cityName,
                model.regionName,
                model.countryName)
    }

    private fun locationToDb(location: FullLocation): RecentLocationDBModel {
        return RecentLocationDBModel(
                location.id,
                location.locationName,
                location.type.value,
                location.stopType.value,
                location.cityId,
                location.cityName,
                location.regionName ?: "",
                location.countryName ?: "")
    }
}
