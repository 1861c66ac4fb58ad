/*
 * Non-parcelable record of a saved passenger's id, category and optional age.
 */
package app.booking.ui

import com.raldevio.android.api.network.models.enums.PassengerCategory

data class SavedPassengerToAddInfo(
    val id: String,
    val category: PassengerCategory,
    val age: Int?
)
