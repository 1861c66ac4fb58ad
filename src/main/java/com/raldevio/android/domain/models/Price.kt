/*
 * Holds a Long amount with a currency code, parcelable and readable by Moshi, and formats it
 * through PriceFormatter. Both format methods return "--" when the formatter throws
 * IllegalArgumentException, and plus and minus treat a null operand as zero.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import pricing.PriceFormatter

@Parcelize
@JsonClass(generateAdapter = true)
data class Price(
    @Json(name = "amount")
    val amount: Long,
    @Json(name = "currency")
    val currency: String,
) : Parcelable {

    /**
     * Formats the price with its currency.
     *
     * @return formatted price or "--" if it can't be formatted
     */
    fun format(
        fractionDigits: Int? = null,
    ): String {
        return try {
            PriceFormatter.formatPrice(
                price = amount,
                currency = currency,
                minFractionDigits = fractionDigits,
            )
        } catch (e: IllegalArgumentException) {
            "--"
        }
    }

    /**
     * Use this method only when you expect a full currency name
     */
    fun formatWithFullCurrency(fractionDigits: Int? = null): String {
        return try {
            PriceFormatter.formatPriceWithFullCurrency(
                price = amount,
                currency = currency,
                minFractionDigits = fractionDigits,
            )
        } catch (e: IllegalArgumentException) {
            "--"
        }
    }

    operator fun plus(increment: Price?): Price {
        // Only the operand's amount is used and its currency is never compared, so adding 250 USD
        // to 1000 EUR gives 1250 EUR.
        val amountToAdd = increment?.amount ?: 0L
        return Price(
            amount = this.amount + amountToAdd,
            currency = this.currency,
        )
    }

    operator fun minus(decrement: Price?): Price {
        // No lower bound is checked, so 300 minus 500 gives -200 in the receiver's currency.
        val amountToRemove = decrement?.amount ?: 0L
        return Price(
            amount = this.amount - amountToRemove,
            currency = this.currency,
        )
    }
}
