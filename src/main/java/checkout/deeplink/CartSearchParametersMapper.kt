/*
 * Combines a checkout cart with origin and destination locations that are already resolved,
 * producing search parameters. Dates come from the trip legs and passengers are copied over. It
 * also turns a cart location into a full search location, and it keeps no state between calls.
 */
package checkout.deeplink

import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.Location
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.extensions.ageRange

object CartSearchParametersMapper {
    fun searchParameters(
        cart: Cart,
        origin: SearchLocation,
        destination: SearchLocation,
    ): SearchParameters {
        return assembleSearchParameters(cart, origin, destination)
    }

    fun toSearchLocation(location: Location): SearchLocation {
        return location.toFullLocation()
    }

    private fun assembleSearchParameters(
        cart: Cart,
        origin: SearchLocation,
        destination: SearchLocation,
    ): SearchParameters {
        // The outbound date comes from the first segment of the first leg. An empty leg or segment
        // list makes first() throw NoSuchElementException.
        val departureDate = cart.tripAndFares.trip.legs
            .first()
            .segments
            .first()
            .departureDate

        // Only the second leg counts as the return, so with one leg returnDate is null and any
        // legs after index 1 are ignored.
        val returnDate = if (cart.tripAndFares.trip.legs.size > 1) {
            cart.tripAndFares.trip.legs[1].departureTime
        } else {
            null
        }

        // A passenger with no age gets the first value of its category's ageRange(), so every
        // copied passenger carries an age.
        val passengers = cart.passengers.map { passenger ->
            com.raldevio.android.domain.models.Passenger(
                category = passenger.category,
                needsWheelchair = passenger.needsWheelchair,
                age = passenger.age ?: passenger.category.ageRange().first,
                id = passenger.id
            )
        }

        return SearchParameters(
            origin = origin,
            destination = destination,
            departureDate = departureDate,
            returnDate = returnDate,
            passengers = passengers
        )
    }

    private fun Location.toFullLocation(): SearchLocation {
        val city = city
        // The city wins over the location for both id and name. For example, city name Lyon with
        // country France gives "Lyon, France", while without a city only the location's own name
        // remains and the city fields become empty strings.
        return SearchLocation.FullLocation(
            id = city?.id ?: id,
            locationName = listOfNotNull(city?.name ?: name, city?.countryName).joinToString(", "),
            type = PlaceType.CITY,
            stopType = type,
            cityId = city?.id.orEmpty(),
            cityName = city?.name.orEmpty(),
            regionName = city?.regionName.orEmpty(),
            countryName = city?.countryName.orEmpty()
        )
    }
}
