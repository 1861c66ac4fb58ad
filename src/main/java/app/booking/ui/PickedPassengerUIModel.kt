/*
 * Parcelable picked-passenger entry whose details may be null and whose photo defaults to
 * NotApplicable.
 */
package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PickedPassengerUIModel(
    val id: String,
    val name: String,
    val details: String?,
    val photoUrl: PhotoUrl = PhotoUrl.NotApplicable
) : Parcelable
