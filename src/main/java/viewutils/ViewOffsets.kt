/*
 * Shifts a view vertically through translation, so its layout position stays unchanged.
 */
package viewutils

import android.view.View

/** Moves the view vertically by [offset] pixels from where layout puts it (negative: up). */
fun View.applyTopOffset(offset: Int) {
    translationY = offset.toFloat()
}
