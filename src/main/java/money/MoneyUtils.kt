package money

import app.money.DollarCentsConverter
import java.text.DecimalFormat
import kotlin.math.roundToLong

/** Rounding and conversion for money amounts. */
object MoneyUtils {
    /** A major-unit amount from the API (12.34) as minor units (1234). */
    @JvmStatic
    fun toAmount(amount: Double): Long = DollarCentsConverter.dollarsToCents(amount)

    /** Half-up to the nearest whole number, e.g. 1234.5 gives 1235. */
    @JvmStatic
    fun roundToLong(value: Double): Long = value.roundToLong()

    /** A ratio that is NaN or infinite (from a zero denominator) becomes 0. */
    @JvmStatic
    fun safeRatio(ratio: Double): Double = if (ratio.isFinite()) ratio else 0.0

    /** Up to two decimals, without trailing zeros: 12.5 gives "12.5", 10.0 gives "10". */
    @JvmStatic
    fun formatAmount(value: Double): String = DecimalFormat("0.##").format(value)
}
