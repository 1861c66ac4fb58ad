/*
 * Holds a cart's price breakdown as parcelable data. Only currency and total are required, and
 * every other field defaults to zero, an empty list or null.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Charges(
    val currency: String,
    val total: Long,
    val subtotal: Long = 0L,
    val fees: ChargesFees = ChargesFees(0L),
    val taxes: Long = 0L,
    val discounts: Long = 0L,
    val billedTotals: List<Price> = emptyList(),
    val tickets: List<TicketCharges> = emptyList(),
    val taxBreakdown: TaxBreakdown? = null,
    val creditsRedeemed: Long = 0L,
    val ancillaries: Long = 0L,
    val installmentPlan: SelectedInstallmentPlan? = null
) : Parcelable
