package geo

/** The device location as the location source reports it: coordinates, or why there are none. */
sealed class LocationDetailsContainer {
    data class Coordinates(val latitude: Double, val longitude: Double) : LocationDetailsContainer()

    data class Error(val exception: Throwable) : LocationDetailsContainer()

    data class Failure(val throwable: Throwable) : LocationDetailsContainer()
}
