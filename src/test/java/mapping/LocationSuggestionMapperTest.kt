/*
 * Checks LocationSuggestionMapper turning a recently booked trip and an optional saved passenger
 * into a card. The fake resource provider returns the method name and its third argument as a
 * list, so the test sees which format arguments a string got. Between cities the card shows the
 * cities and the destination image. Within one city it shows the stops and keeps the stop as the
 * search place.
 */
package mapping

import app.resources3.ResourceProvider
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.City
import com.raldevio.android.domain.models.Location
import com.raldevio.android.domain.models.Passenger
import com.raldevio.android.domain.models.RecentlyBookedSuggestion
import com.raldevio.android.domain.models.SavedPassenger
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.fake

/** "Book again" card: city names (stops within one city), the saved passenger's name plus others or a count, a route to search again. */
class LocationSuggestionMapperTest {
    /**
     * a[2] is the format-argument array of the resource call.
     */
    private val mapper = LocationSuggestionMapper(fake<ResourceProvider> { n, a -> "$n:${(a[2] as Array<*>).toList()}" }, fake())
    private val mtl = City("c1", "g", "Montreal", "Montréal", "Montreal, Quebec, Canada", imageUrl = "http://img/mtl")
    private val paris = City("c2", "g", "Paris", fullName = "Paris, France")
    private fun stop(id: String, city: City) = Location(id, "Stop $id", LocationType.BUS_STATION, null, city, emptyList())
    private val me = Passenger(PassengerCategory.ADULT, id = "p1", firstName = "Ana")
    /**
     * The first passenger has the saved passenger's id; the other two have none.
     */
    private val others = listOf(me, Passenger(PassengerCategory.ADULT), Passenger(PassengerCategory.SENIOR))

    @Test
    fun betweenCitiesShowsCitiesAndSavedPassengerWithOthers() {
        val ui = mapper.map(RecentlyBookedSuggestion(stop("s1", paris), stop("s2", mtl), others) to SavedPassenger("p1", "Ana", "B", true))
        // The card uses the City's fourth argument, not its first, as the shown name.
        assertEquals("Paris" to "Montréal", ui.origin to ui.destination)
        assertEquals("http://img/mtl", ui.destinationImage?.imageUrl)
        // The saved passenger is shown by name, and the other two are counted: name plus 2.
        assertEquals("getQuantityString:[Ana, 2]", ui.passengersText)
        // Between cities the destination is a CITY, with the comma-separated full name split into
        // city, region and country.
        with(ui.tripData.destination) { assertEquals(listOf("c2", "c1", PlaceType.CITY, "Montreal", "Quebec", "Canada"), listOf(ui.tripData.origin.id, id, placeType, cityName, regionName, countryName)) }
        assertEquals("France", ui.tripData.origin.countryName)
    }

    @Test
    fun withinOneCityKeepsStopsAndCountsPassengers() {
        // With no saved passenger, the text is a bare count.
        val ui = mapper.map(RecentlyBookedSuggestion(stop("s1", mtl), stop("s2", mtl), listOf(me)) to null)
        assertEquals("Stop s1" to "Stop s2", ui.origin to ui.destination)
        assertEquals(com.raldevio.android.R.drawable.ic_single_passenger, ui.passengersIcon.imageResourceId)
        assertEquals("getQuantityString:[1]", ui.passengersText)
        // Within one city the destination is a LOCATION with the stop id, and the city id is kept.
        assertEquals(listOf("s2", PlaceType.LOCATION, "c1"), with(ui.tripData.destination) { listOf(id, placeType, cityId) })
    }
}
