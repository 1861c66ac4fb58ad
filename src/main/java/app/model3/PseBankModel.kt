/*
 * Pairs a required id with a name in one parcelable value.
 */
package app.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PseBankModel(val id: String, val name: String) : Parcelable
