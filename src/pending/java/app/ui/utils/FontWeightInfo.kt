package app.ui.utils

/** A font weight in CSS hundreds (100 thin .. 900 black) that resolveFontForWeight maps to a typeface. */
internal data class FontWeightInfo(val weight: Int)
