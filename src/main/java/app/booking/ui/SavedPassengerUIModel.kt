/*
 * Parcelable saved-passenger row; unlike the picked model, details are required, category may be
 * null and photo has no default.
 */
package app.booking.ui

import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.PassengerCategory
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavedPassengerUIModel(
    val id: String,
    val name: String,
    val details: String,
    val category: PassengerCategory?,
    val photoUrl: PhotoUrl
) : Parcelable
