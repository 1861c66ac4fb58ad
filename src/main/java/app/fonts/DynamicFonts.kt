/*
 * Mutable holder with one optional Typeface per weight, from thin to black; every slot starts null
 * and can be filled in later.
 */
package app.fonts

import android.graphics.Typeface

data class DynamicFonts(
    var thinTypeface: Typeface? = null,
    var extraLightTypeface: Typeface? = null,
    var lightTypeface: Typeface? = null,
    var normalTypeface: Typeface? = null,
    var mediumTypeface: Typeface? = null,
    var semiBoldTypeface: Typeface? = null,
    var boldTypeface: Typeface? = null,
    var extraBoldTypeface: Typeface? = null,
    var blackTypeface: Typeface? = null,
)
