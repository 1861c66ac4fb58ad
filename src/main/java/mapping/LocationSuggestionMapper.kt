/*
 * Turns a recently booked suggestion, paired with an optional saved passenger, into the book-again
 * card model. That model holds display names for both ends, a destination image, a passenger icon
 * and text, and the trip data needed to rebook. mapSuggestion builds the visible fields and hands
 * the route to buildRoute, which uses getCityNameParts to fill city, region and country names.
 * Both steps branch on the same test: whether origin and destination share a non-null city id.
 */
package mapping

import app.booking.ui.BookAgainTripData
import app.booking.ui.BookAgainTripUIModel as BookAgainTripUiModel
import app.booking.ui.SuggestedTripLocationUIModel
import app.di4.CheckoutStrings
import app.image.Image
import app.logging.Logger
import app.functions.Mapper
import app.resources3.ResourceProvider
import com.raldevio.android.R
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.RecentlyBookedSuggestion
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.cityName

class LocationSuggestionMapper(
    private val resources: ResourceProvider,
    private val logger: Logger
) : Mapper<Pair<RecentlyBookedSuggestion, SavedPassenger?>, BookAgainTripUiModel> {
    override fun map(objectToMap: Pair<RecentlyBookedSuggestion, SavedPassenger?>): BookAgainTripUiModel = mapSuggestion(objectToMap)

    fun mapSuggestion(objectToMap: Pair<RecentlyBookedSuggestion, SavedPassenger?>): BookAgainTripUiModel {
        val savedPassenger = objectToMap.second
        val recentlyBookedSuggestion = objectToMap.first

        // When both ends lie in the same city, the city names would be identical, so the place
        // names are shown instead; e.g. two stops in city 12 show their own names, while a trip
        // from city 12 to city 30 shows the two city names.
        val savedPassengerName = if (recentlyBookedSuggestion.origin.city != null &&
            recentlyBookedSuggestion.destination.city != null &&
            recentlyBookedSuggestion.origin.city?.id == recentlyBookedSuggestion.destination.city?.id
        ) {
            recentlyBookedSuggestion.origin.name
        } else {
            recentlyBookedSuggestion.origin.cityName
        }
        val destinationName = if (recentlyBookedSuggestion.origin.city != null &&
            recentlyBookedSuggestion.destination.city != null &&
            recentlyBookedSuggestion.origin.city?.id == recentlyBookedSuggestion.destination.city?.id
        ) {
            recentlyBookedSuggestion.destination.name
        } else {
            recentlyBookedSuggestion.destination.cityName
        }
        val destinationImage = recentlyBookedSuggestion.destination.city?.imageUrl?.let { Image.UrlImage(it) }
        // Exactly one passenger gets the single icon; any other count, including zero, gets the
        // multiple icon.
        val arrowIdleIconImage = if (recentlyBookedSuggestion.passengers.size == 1) {
            Image.ResourceImage(R.drawable.ic_single_passenger)
        } else {
            Image.ResourceImage(R.drawable.ic_multiple_passengers)
        }
        // Uses the saved passenger's first name when that passenger is found among the booked
        // ones; with three booked passengers this yields the passenger_name_and_others string with
        // the name and a count of 2. With no match or no first name, it falls back to the
        // passengers_count string for the full list size.
        val passengerInformationIdle = savedPassenger.let { passenger ->
            recentlyBookedSuggestion.passengers.find { it.id == passenger?.id }?.firstName
        }
            ?.let {
                val otherPassengerCount = recentlyBookedSuggestion.passengers.size - 1
                if (otherPassengerCount != 0) {
                    resources.getQuantityString(
                        CheckoutStrings.passenger_name_and_others,
                        otherPassengerCount,
                        it,
                        otherPassengerCount
                    )
                } else {
                    it
                }
            }
            ?: resources.getQuantityString(CheckoutStrings.passengers_count, recentlyBookedSuggestion.passengers.size, recentlyBookedSuggestion.passengers.size)

        val suggestedTripData = buildRoute(recentlyBookedSuggestion)

        return BookAgainTripUiModel(
            origin = savedPassengerName,
            destination = destinationName,
            destinationImage = destinationImage,
            passengersIcon = arrowIdleIconImage,
            passengersText = passengerInformationIdle,
            tripData = suggestedTripData
        )
    }

    private fun buildRoute(recentlyBookedSuggestion: RecentlyBookedSuggestion): BookAgainTripData {
        // True only when both ends have a city id and the ids are equal; then each end is kept as
        // its specific location, otherwise it is widened to its city.
        val originIsCity = recentlyBookedSuggestion.origin.city?.id != null &&
            recentlyBookedSuggestion.destination.city?.id != null &&
            recentlyBookedSuggestion.origin.city?.id == recentlyBookedSuggestion.destination.city?.id
        val (originCityName, originRegionName, originCountryName) = getCityNameParts(recentlyBookedSuggestion.origin.city)
        val legacyOrigin = SuggestedTripLocationUIModel(
            id = if (originIsCity) {
                recentlyBookedSuggestion.origin.id
            } else {
                // This branch and cityId below dereference origin.city with !!, so an origin
                // without a city throws NullPointerException; the route needs a city on both ends.
                recentlyBookedSuggestion.origin.city!!.id
            },
            name = if (originIsCity) {
                recentlyBookedSuggestion.origin.name
            } else {
                originCityName
            },
            fullName = if (originIsCity) {
                recentlyBookedSuggestion.origin.name
            } else {
                // Falls back to the place name when the city has no full name.
                recentlyBookedSuggestion.origin.city?.fullName ?: recentlyBookedSuggestion.origin.name
            },
            placeType = if (originIsCity) {
                PlaceType.LOCATION
            } else {
                PlaceType.CITY
            },
            cityId = recentlyBookedSuggestion.origin.city!!.id,
            cityName = originCityName,
            regionName = originRegionName,
            countryName = originCountryName
        )

        // This is the same test as originIsCity, so both ends are always resolved the same way:
        // both as locations or both as cities.
        val destinationIsCity = recentlyBookedSuggestion.origin.city?.id != null &&
            recentlyBookedSuggestion.destination.city?.id != null &&
            recentlyBookedSuggestion.origin.city?.id == recentlyBookedSuggestion.destination.city?.id
        val (destinationCityName, destinationRegionName, destinationCountryName) = getCityNameParts(recentlyBookedSuggestion.destination.city)
        val legacyDestination = SuggestedTripLocationUIModel(
            id = if (destinationIsCity) {
                recentlyBookedSuggestion.destination.id
            } else {
                recentlyBookedSuggestion.destination.city!!.id
            },
            name = if (destinationIsCity) {
                recentlyBookedSuggestion.destination.name
            } else {
                destinationCityName
            },
            fullName = if (destinationIsCity) {
                recentlyBookedSuggestion.destination.name
            } else {
                recentlyBookedSuggestion.destination.city?.fullName ?: recentlyBookedSuggestion.destination.name
            },
            placeType = if (destinationIsCity) {
                PlaceType.LOCATION
            } else {
                PlaceType.CITY
            },
            cityId = recentlyBookedSuggestion.destination.city!!.id,
            cityName = destinationCityName,
            regionName = destinationRegionName,
            countryName = destinationCountryName
        )
        return BookAgainTripData(
            origin = legacyOrigin,
            destination = legacyDestination,
            passengers = recentlyBookedSuggestion.passengers
        )
    }

    // Splits the comma separated full name into city, region and country;
    // with only two parts, the second one is used as the country as well.
    private fun getCityNameParts(city: City?): Triple<String, String, String> {
        val nameParts = city?.fullName.orEmpty().split(",").map { it.trim() }
        val (defaultCityName, defaultRegionName, defaultCountryName) = Triple(
            nameParts.getOrElse(0) { "" },
            nameParts.getOrElse(1) { "" },
            nameParts.getOrElse(2) { nameParts.getOrElse(1) { "" } }
        )

        // Non-blank fields on City win over the parts parsed from fullName; e.g. fullName "Lyon,
        // Rhône, France" with name "Lyon Centre" and a blank region and country gives Lyon Centre,
        // Rhône, France. A null city yields three empty strings.
        return Triple(
            first = city?.name?.takeIf { it.isNotBlank() } ?: defaultCityName,
            second = city?.regionName?.takeIf { it.isNotBlank() } ?: defaultRegionName,
            third = city?.countryName?.takeIf { it.isNotBlank() } ?: defaultCountryName
        )
    }
}
