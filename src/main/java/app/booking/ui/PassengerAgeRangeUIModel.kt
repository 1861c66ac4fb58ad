/*
 * Parcelable age-picker bounds and label; by default the label is empty and the bounds span 0 to
 * 100.
 */
package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PassengerAgeRangeUIModel(
    val ageRangeDescription: String = "",
    val agePickerRangeStart: Int = 0,
    val agePickerRangeEnd: Int = 100
) : Parcelable
