/*
 * Small view helpers: show or hide a view (hidden means GONE), set a text color, and read a
 * dimension resource in pixels.
 */
package views

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible

fun View.setShown(shown: Boolean) {
    isVisible = shown
}

fun TextView.applyColor(color: Int) = setTextColor(color)

fun Context.resolveDimension(dimenResId: Int): Int = resources.getDimensionPixelSize(dimenResId)
