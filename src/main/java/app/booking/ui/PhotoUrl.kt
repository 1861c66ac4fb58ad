/*
 * Parcelable photo link that is either present, not applicable, or unknown.
 */
package app.booking.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PhotoUrl : Parcelable {
    /**
     * Only Exists yields a URL; NotApplicable and Unknown both give an empty string, so callers
     * cannot tell them apart here.
     */
    val urlOrEmpty: String
        get() = when (this) {
            is Exists -> this.url
            NotApplicable -> ""
            Unknown -> ""
        }

    @Parcelize
    data class Exists(val url: String) : PhotoUrl
    @Parcelize
    data object NotApplicable : PhotoUrl
    @Parcelize
    data object Unknown : PhotoUrl
}
