package app.pricing

import pricing.PriceFormatter

/** This amount in minor units, formatted in [currency]. */
fun Long.formatPrice(currency: String): String = PriceFormatter.formatPrice(this, currency)
