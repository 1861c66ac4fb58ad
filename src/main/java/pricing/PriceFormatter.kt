/*
 * Turns an amount in a currency's minor units into a locale currency string. The amount is scaled
 * down by the currency's default fraction digits, then NumberFormat prints it with the requested
 * digits and rounding. format and formatPrice both end in formatAmount with half-even rounding.
 */
package pricing

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency

/**
 * Formats prices held in minor units (cents) in the device locale. An unknown currency code throws
 * IllegalArgumentException (Price.format shows "--" then).
 */
object PriceFormatter {
    /** With its currency symbol, e.g. 1250 USD gives "$12.50"; fractionDigits overrides the currency's own. */
    fun format(priceMinor: Long, currency: String, fractionDigits: Int? = null): String =
        formatAmount(priceMinor, currency, fractionDigits, RoundingMode.HALF_EVEN)

    /**
     * minFractionDigits is passed on as format's fractionDigits, so it sets both the minimum and
     * the maximum number of digits.
     */
    fun formatPrice(price: Long, currency: String, minFractionDigits: Int? = null): String =
        format(price, currency, minFractionDigits)

    /**
     * In a US locale, 1250 USD scales by 2 to 12.50; with fractionDigits 0, half-even rounding
     * prints "$12". JPY has no minor digits, so 1250 prints "¥1,250".
     */
    fun formatAmount(amount: Long, currency: String, fractionDigits: Int?, roundingMode: RoundingMode): String {
        val unit = Currency.getInstance(currency)
        // defaultFractionDigits is -1 for currencies without minor units, so the coercion keeps
        // the scale and digit count at zero or more.
        val digits = fractionDigits ?: unit.defaultFractionDigits.coerceAtLeast(0)
        // Built anew on each call, so currency and digit settings never carry over between calls.
        return NumberFormat.getCurrencyInstance().apply {
            this.currency = unit
            this.roundingMode = roundingMode
            minimumFractionDigits = digits
            maximumFractionDigits = digits
        }.format(BigDecimal.valueOf(amount, unit.defaultFractionDigits.coerceAtLeast(0)))
    }

    /** With the currency's full name, e.g. "12.50 US Dollar". */
    fun formatPriceWithFullCurrency(price: Long, currency: String, minFractionDigits: Int? = null): String =
        app.format5.formatCurrency(price, currency, minFractionDigits)
}
