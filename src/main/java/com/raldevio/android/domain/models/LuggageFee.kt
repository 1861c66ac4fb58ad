/*
 * A closed set of extra-luggage charge cases, so callers can branch with an exhaustive when. Fixed
 * outcomes are singleton objects and priced ones carry an amount and a currency. Every case is
 * @Parcelize, so a fee fits in a Bundle.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a carrier charges for luggage beyond the allowance. */
sealed class LuggageFee : Parcelable {
    @Parcelize
    data object NotAllowed : LuggageFee()

    @Parcelize
    data object BuyExtraSeat : LuggageFee()

    @Parcelize
    data object SeeAtStation : LuggageFee()

    @Parcelize
    data object Unknown : LuggageFee()

    /** A price per extra item, in minor units. */
    @Parcelize
    data class PerItem(val amount: Long, val currency: String) : LuggageFee()

    /** A price per extra kilogram, in minor units. */
    @Parcelize
    data class PerKg(val amount: Long, val currency: String) : LuggageFee()
}
