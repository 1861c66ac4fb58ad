package app.consent

import java.time.ZonedDateTime

/**
 * Represents a leg of the journey for tracking.
 */
data class LegTrackingInfo(
    val origin: LocationTrackingInfo,
    val destination: LocationTrackingInfo,
    val lowestPricePerPassenger: String,
    val departureTime: ZonedDateTime,
    val arrivalTime: ZonedDateTime?,
    val destinationImageUrl: String?,
    val operator: String,
    val operatorLogo: String?,
)
