/*
 * Holds button text, a retry limit, a message and the remaining time, all nullable and parcelable.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResendDynamicModel(
    val buttonText: String?,
    val maxRetries: Int?,
    val message: String?,
    val remainingTime: Int?
) : Parcelable
