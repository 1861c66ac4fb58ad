package money

import kotlin.math.roundToLong

/** The API sends amounts in cents as a decimal number; this rounds to the nearest whole cent. */
fun Double.toLongAmount(): Long = roundToLong()
