/*
 * Describes one loyalty purchase with its route, travel date and trip flags. Both amounts are
 * nullable, so either may be null.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

@Parcelize
data class LoyaltyTransaction(
    val purchaseId: Long,
    val travelDate: ZonedDateTime,
    val originCity: MinimizedCity,
    val destinationCity: MinimizedCity,
    val isRoundTrip: Boolean,
    val isCancelled: Boolean,
    val rewardedAmount: Price?,
    val redeemedAmount: Price?,
) : Parcelable
