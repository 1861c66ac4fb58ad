package app.format5

import app.di4.CheckoutStrings
import app.di4.ResourceIds
import money.MoneyUtils
import app.money.CentsDollarConverter
import app.resources3.ResourceProvider
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.concurrent.TimeUnit

/**
 * Format a whole value without decimals, otherwise with the given number of decimals.
 * Example: formatTrimmedDecimal(2.0, 1) = "2"
 */
fun formatTrimmedDecimal(value: Double, decimals: Int): String {
    // Any whole value, including negative ones, prints with no decimal point. Example: 2.5 with 1
    // decimal gives "2.5".
    return if (value % 1.0 == 0.0) {
        String.format("%s", value.toLong())
    } else {
        String.format("%.${decimals}f", value)
    }
}

/** The same, called on the value. */
@JvmName("formatTrimmedDecimalOf")
fun Double.formatTrimmedDecimal(decimals: Int): String = formatTrimmedDecimal(this, decimals)

/**
 * Format a duration given in minutes (short format): days and hours,
 * or hours and minutes when shorter than a day.
 * Returns "--" when minutes is null.
 */
fun formatDurationShort(
    resources: ResourceProvider,
    minutes: Double?
): String {
    if (minutes == null) return "--"

    // The fractional part of the minutes is dropped, so 59.9 counts as 59 minutes.
    val totalMinutes = minutes.toLong()
    val days = TimeUnit.MINUTES.toDays(totalMinutes)
    // Hours are taken from what remains after whole days, so they stay within 0..23. Example: 1530
    // minutes gives 1 day, 1 hour, 30 minutes.
    val hours = TimeUnit.MINUTES.toHours(totalMinutes - TimeUnit.DAYS.toMinutes(days))
    val mins = totalMinutes - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours)

    // With days: days and hours, or days only
    if (days > 0) {
        // Leftover minutes are not shown once the duration reaches a day.
        return if (hours > 0) {
            // days + hours
            resources.getString(ResourceIds.durationDaysHours, days, hours)
        } else {
            // days only
            resources.getString(ResourceIds.durationDays, days)
        }
    }

    // Hours + minutes (short format)
    return when {
        // Zero minutes falls through to the minutes-only string, so null is the only input that
        // yields "--".
        hours > 0 && mins > 0 -> resources.getString(ResourceIds.durationHoursMinutes, hours, mins)
        hours > 0 -> resources.getString(ResourceIds.durationHours, hours)
        else -> resources.getString(ResourceIds.durationMinutes, mins)
    }
}

/**
 * Format a duration given in minutes (full format): the non-zero days, hours
 * and minutes parts joined by spaces.
 * Returns "--" when minutes is null.
 */
fun formatDurationFull(
    resources: ResourceProvider,
    minutes: Double?
): String {
    if (minutes == null) return "--"

    val totalMinutes = minutes.toLong()
    val days = TimeUnit.MINUTES.toDays(totalMinutes)
    val hours = TimeUnit.MINUTES.toHours(totalMinutes - TimeUnit.DAYS.toMinutes(days))
    val mins = totalMinutes - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours)

    val parts = mutableListOf<String>()

    if (days > 0) {
        // The count is narrowed to Int for the plural lookup.
        parts.add(resources.getQuantityString(CheckoutStrings.days, days.toInt()))
    }
    if (hours > 0) {
        parts.add(resources.getQuantityString(CheckoutStrings.hours, hours.toInt()))
    }
    if (mins > 0) {
        parts.add(resources.getQuantityString(CheckoutStrings.minutes, mins.toInt()))
    }

    // Under one minute no part is added and the result is an empty string, not "--".
    return parts.joinToString(" ")
}

/**
 * Format a fraction as a percentage using MoneyUtils.formatAmount
 */
fun formatPercent(value: Double): String {
    // Example: 0.125 becomes 12.5 before formatting, then gets a trailing "%".
    val percentage = value * 100
    return MoneyUtils.formatAmount(percentage).let { "$it%" }
}

/**
 * Format currency amount from cents to display string.
 * Uses the device locale for number formatting and the currency's display name.
 *
 * @param cents Amount in cents (smallest currency unit)
 * @param currency ISO currency code (e.g. "USD", "EUR", "ILS")
 * @param fractionDigits Override fraction digits (null = use currency default)
 */
fun formatCurrency(cents: Long, currency: String, fractionDigits: Int? = null): String {
    // An unknown code makes getInstance throw instead of returning a fallback.
    val currencyObj = Currency.getInstance(currency)
    
    val format = NumberFormat.getInstance().apply {
        // Rounding up means a value with more fractions than allowed is never shown smaller than
        // it is.
        roundingMode = RoundingMode.UP
        maximumFractionDigits = fractionDigits ?: currencyObj.defaultFractionDigits
    }
    
    // The currency's display name follows the amount, separated by a space.
    return "${format.format(CentsDollarConverter.centsToDollars(cents))} ${currencyObj.displayName}"
}

/**
 * Format decimal with fixed number of decimals.
 */
fun formatFixedDecimal(value: Double, decimals: Int): String {
    return String.format("%.${decimals}f", value)
}
