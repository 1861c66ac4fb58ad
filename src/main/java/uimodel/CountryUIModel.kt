/*
 * Parcelable country entry holding an iso2 code and a display label.
 */
package uimodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountryUIModel(
    val iso2: String,
    val label: String,
) : Parcelable
