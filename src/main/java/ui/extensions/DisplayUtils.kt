/*
 * Context helpers for reading colors, dimensions and drawables, converting dp to pixels and
 * resolving theme dimension attributes.
 */
package ui.extensions

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

fun Context.getColorCompat(colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getDimensionPixels(dimenRes: Int) =
    resources.getDimensionPixelSize(dimenRes)

fun Context.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density


    // Truncates toward zero: 3 dp at density 2.625 gives 7.875, so 7.
    return (dp * density).toInt()
}

fun Context.getDrawableCompat(drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)

fun Context.resolveDimensionAttr(attr: Int) = TypedValue().let {
    when(theme.resolveAttribute(attr, it, true)) {
        true -> TypedValue.complexToDimensionPixelSize(it.data, resources.displayMetrics)
        // An attribute the theme cannot resolve yields 0 instead of throwing.
        false -> 0
    }
}
