/*
 * Small View helpers for ripple backgrounds, top margin, top padding and visibility. An object
 * wraps setVisible so callers can pass the view as an argument.
 */
package ui.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup

fun View.setRippleBackground(color: Int) {
    // The current background serves as both ripple content and mask, so the ripple stays inside
    // its shape.
    background = RippleDrawable(ColorStateList.valueOf(color), background, background)
}

fun View.setTopMargin(topMargin: Int) {
    // Throws if layoutParams is not MarginLayoutParams. Reassigning it makes the new margin take
    // effect.
    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
        this.topMargin = topMargin
    }
}

fun View.setPaddingTop(paddingTop: Int) {
    setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
}

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

/** setVisible for callers that pass the view as an argument. */
object CheckedTextViewUtils {
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
}
