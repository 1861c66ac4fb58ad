package app.ui.utils

/** A font weight in CSS hundreds (100 thin .. 900 black) that resolveFontForWeight maps to a typeface. */
internal data class FontWeightInfo(val weight: Int)

/** The SDK's typeface for a Compose font weight (resolveFontForWeight); the platform default when none is loaded. */
internal fun android.content.Context.typefaceFor(weight: androidx.compose.ui.text.font.FontWeight) =
    resolveFontForWeight(this, FontWeightInfo(weight.weight)) ?: android.graphics.Typeface.DEFAULT
