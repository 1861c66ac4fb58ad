/*
 * Holds expirationTime, title, subtitle and type as one parcelable value, with every field
 * nullable.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimerModel(
    val expirationTime: Int?,
    val subtitle: String?,
    val title: String?,
    val type: String?
) : Parcelable
