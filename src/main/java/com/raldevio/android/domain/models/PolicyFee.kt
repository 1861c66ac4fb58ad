/*
 * Models a policy fee as one of four parcelable cases: a percentage with an optional minimum, a
 * flat amount, free, or unknown.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PolicyFee : Parcelable {

    @Parcelize
    data class Percent(
        val percentage: Double,
        val minimumAmountDue: Price? = null
    ) : PolicyFee()

    @Parcelize
    data class Flat(
        val amount: Int,
        val currency: String
    ) : PolicyFee()

    @Parcelize
    data object Free : PolicyFee()

    @Parcelize
    data object Unknown : PolicyFee()
}
