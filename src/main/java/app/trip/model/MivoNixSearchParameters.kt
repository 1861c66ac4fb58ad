/*
 * Holds search criteria; every field defaults to null, so an empty instance is valid.
 */
package app.trip.model

import com.raldevio.android.domain.models.SearchLocation
import java.time.ZonedDateTime

data class MivoNixSearchParameters(
    val origin: SearchLocation? = null,
    val destination: SearchLocation? = null,
    val departureDate: ZonedDateTime? = null,
    val passengers: List<*>? = null,
)
