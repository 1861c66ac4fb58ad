package app.booking.presentation

import app.money.CurrencyInfo
import com.raldevio.android.domain.models.Price
import kotlin.math.ceil

/**
 * Converts a price stored with two decimal places to the decimal places of its currency.
 *
 * For currencies with fewer decimal places the amount is divided by ten per missing
 * place, rounding up each time; for currencies with more it is multiplied by ten per extra place.
 */
fun Price.toCurrencyScale(): Long {
    val decimalPlaces = CurrencyInfo.forCurrency(currency = this.currency).decimalPlaces
    return when {
        decimalPlaces < 2 -> {
            var scaled = this.amount
            repeat(2 - decimalPlaces) {
                // Rounding up happens at each step, so an amount of 1001 with no decimal places
                // becomes 101, then 11.
                scaled = ceil(scaled / 10.0).toLong()
            }
            scaled
        }
        decimalPlaces > 2 -> {
            var scaled = this.amount
            repeat(decimalPlaces - 2) {
                // Each extra decimal place multiplies by ten, so 1234 with three places becomes
                // 12340.
                scaled *= 10L
            }
            scaled
        }
        else -> this.amount
    }
}
