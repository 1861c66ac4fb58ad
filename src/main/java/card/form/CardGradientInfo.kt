/*
 * Wraps an array of offset-color stops and gives it value semantics, so instances with the same
 * stops in the same order compare equal.
 */
package card.form

import androidx.compose.ui.graphics.Color

class CardGradientInfo(val colorStops: Array<Pair<Float, Color>>) {
    override fun toString(): String =
        "CardGradientInfo(colorStops=${colorStops.contentToString()})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CardGradientInfo

        return colorStops.contentEquals(other.colorStops)
    }

    /**
     * Content hash agrees with contentEquals, so equal instances hash alike.
     */
    override fun hashCode(): Int = colorStops.contentHashCode()
}
