/*
 * Reads a currency's minor-unit digits from java.util.Currency.
 */
package app.money

import java.util.Currency

/** Facts of an ISO 4217 currency; decimalPlaces is its number of minor-unit digits. */
class CurrencyInfo private constructor(val decimalPlaces: Int) {
    companion object {
        /**
         * Currencies reporting -1 get 0; an unknown code makes getInstance throw.
         */
        fun forCurrency(currency: String): CurrencyInfo =
            CurrencyInfo(Currency.getInstance(currency).defaultFractionDigits.coerceAtLeast(0))
    }
}
