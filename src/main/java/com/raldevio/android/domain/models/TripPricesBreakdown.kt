/*
 * Splits a price into base, taxes, supplier fees and raldevio fees.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripPricesBreakdown(
        val base: Price,
        val taxes: Price,
        val supplierFees: Price,
        val raldevioFees: Price
) : Parcelable {
    /**
     * Adds two breakdowns field by field, so a + b keeps each part apart, for example base plus
     * base and taxes plus taxes.
     */
    operator fun plus(increment: TripPricesBreakdown): TripPricesBreakdown {
        return TripPricesBreakdown(base.plus(increment.base),
                taxes.plus(increment.taxes),
                supplierFees.plus(increment.supplierFees),
                raldevioFees.plus(increment.raldevioFees))
    }
}
