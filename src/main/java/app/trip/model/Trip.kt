/*
 * Holds one trip result as plain data.
 */
package app.trip.model

import com.raldevio.android.api.network.models.enums.VehicleType
import java.time.ZonedDateTime

/**
 * Text fields are required, but the ZonedDateTime, numeric price, currency, duration and logo
 * fields are nullable and may be absent.
 */
data class Trip(
    val tripId: Int,
    val origin: String,
    val destination: String,
    val departureTime: String,
    val arrivalTime: String,
    val price: String,
    val operator: String,
    val operatorLogoUrl: String?,
    val departureTimeAsObject: ZonedDateTime?,
    val arrivalTimeAsObject: ZonedDateTime?,
    val priceAsNumber: Long?,
    val priceCurrency: String?,
    val durationAsMinutes: Long?,
    val napiId: String,
    val vehicle: VehicleType,
)
