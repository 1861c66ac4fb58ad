/*
 * Carries the checkout user's name, optional photo and credit balances; only go and refund credits
 * may be null.
 */
package app.checkout.model

import android.os.Parcelable
import com.raldevio.android.domain.models.Price
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutUserUIModel(
    val firstName: String,
    val redeemableBalance: Price,
    val goCredits: Price?,
    val refundCredits: Price?,
    val ticketCountUntilRedeem: Int,
    val photoUrl: String?,
) : Parcelable
