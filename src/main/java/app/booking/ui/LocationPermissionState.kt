/*
 * Represents the location-permission prompt as hidden, loading or visible. Loading passes nothing
 * to the base class, so the private base flag stays false there, while Visible forwards its own
 * flag.
 */
package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LocationPermissionState(private val hasLocationPermission: Boolean = false) : Parcelable {

    @Parcelize
    data object Hidden : LocationPermissionState(false)

    @Parcelize
    data class Loading(val hasLocationPermission: Boolean) :
        LocationPermissionState()

    @Parcelize
    data class Visible(val hasLocationPermission: Boolean) :
        LocationPermissionState(hasLocationPermission)
}
