package app.ui.utils

/** A font weight in CSS hundreds (100 thin .. 900 black) that resolveFontForWeight maps to a typeface. */
internal data class FontWeightInfo(val weight: Int)

/** The SDK's typeface for a Compose font weight (resolveFontForWeight). */
internal fun android.content.Context.typefaceFor(weight: androidx.compose.ui.text.font.FontWeight) =
    resolveFontForWeight(this, FontWeightInfo(weight.weight))
