/*
 * Only Coordinates is Parcelable, so only it can be put in a Bundle; Error and Failure each wrap a
 * Throwable.
 */
package geo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The device location as the location source reports it: coordinates, or why there are none. */
sealed class LocationDetailsContainer {
    @Parcelize
    data class Coordinates(val latitude: Double, val longitude: Double) : LocationDetailsContainer(), Parcelable

    data class Error(val exception: Throwable) : LocationDetailsContainer()

    data class Failure(val throwable: Throwable) : LocationDetailsContainer()
}
