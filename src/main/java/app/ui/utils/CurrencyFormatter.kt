/*
 * Formats money amounts for display in the default locale.
 */
package app.ui.utils

import java.text.NumberFormat
import java.util.Currency

/** Formats an amount in the locale's currency style, with the given ISO currency code when it is a known one. */
object CurrencyFormatter {
    fun format(amount: Double, currency: String): String = NumberFormat.getCurrencyInstance().apply {
        // An unknown code throws inside runCatching and leaves the locale's own currency in place;
        // "eur" works as "EUR".
        runCatching { this.currency = Currency.getInstance(currency.uppercase()) }
    }.format(amount)
}
