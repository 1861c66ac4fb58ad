/*
 * Computes the haversine distance on a 6371 km sphere and picks the unit from the locale's country
 * code.
 */
package distances

import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.search.Distance
import geo.LocationDetailsContainer.Coordinates
import java.util.Locale
import kotlin.math.*

/** Great-circle distance between two points, in miles where the locale's country uses them, else kilometres. */
fun calculateDistance(from: Coordinates, to: Coordinates, locale: Locale): Distance {
    val dLat = Math.toRadians(to.latitude - from.latitude)
    val dLon = Math.toRadians(to.longitude - from.longitude)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(from.latitude)) * cos(Math.toRadians(to.latitude)) * sin(dLon / 2).pow(2)
    // Example: two points one degree of latitude apart give a of about 7.6e-5 and about 111.2 km,
    // which a US locale reports as about 69.1 miles.
    val km = 6371.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    return if (locale.country in setOf("US", "GB", "LR", "MM")) Distance(km / 1.609344, DistanceUnit.MILES) else Distance(km, DistanceUnit.KILOMETERS)
}
