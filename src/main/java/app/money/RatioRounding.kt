package app.money

import kotlin.math.roundToLong

/** Rounds [input] to the nearest multiple of [ratio] (0.5 gives half steps, as star ratings show). */
fun scaleByRatio(input: Double, ratio: Double): Double = (input / ratio).roundToLong() * ratio
