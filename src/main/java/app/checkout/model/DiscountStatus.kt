/*
 * Sealed Parcelable states for a discount code: none entered, an invalid code, or a valid code
 * with its price.
 */
package app.checkout.model

import android.os.Parcelable
import com.raldevio.android.domain.models.Price
import kotlinx.parcelize.Parcelize

sealed interface DiscountStatus : Parcelable {

    @Parcelize
    data object NoDiscount : DiscountStatus

    @Parcelize
    data class InvalidDiscount(val discountCode: String) : DiscountStatus

    @Parcelize
    data class ValidDiscount(val discountCode: String, val price: Price) : DiscountStatus
}
