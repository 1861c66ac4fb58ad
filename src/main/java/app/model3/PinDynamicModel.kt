/*
 * Carries a length, an encryption flag and an algorithm, all three nullable, as one parcelable
 * value.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PinDynamicModel(
    val length: Int?,
    val encryption: Boolean?,
    val algorithm: String?
) : Parcelable
