/*
 * Holds a trip's total price, an optional breakdown and per-passenger prices, and picks which
 * amount to show.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripPrices(
        val total: Price,
        val breakdown: TripPricesBreakdown? = null,
        val passengers: List<PricesPerPassenger> = listOf()
) : Parcelable {
    private fun totalExcludingTaxes(): Price = total.minus(breakdown?.taxes)

    /**
     * With the flag set, it shows the breakdown's base price, or the total when there is no
     * breakdown; otherwise it shows the total minus the breakdown's taxes.
     */
    fun totalForDisplay(showTicketPriceWithoutFees: Boolean) =
            when {
                showTicketPriceWithoutFees -> breakdown?.base ?: total
                else -> totalExcludingTaxes()
            }
}
