package app.consent

/**
 * Represents a location involved in a journey for tracking.
 */
data class LocationTrackingInfo(
    val id: String,
    val city: String,
    val country: String?,
    val regionCode: String? = null,
    val stationName: String? = null,
    val stationAddress: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val isStationMapped: Boolean = false,
)
