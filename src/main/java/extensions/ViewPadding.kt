package extensions

import android.view.View
import app.snackbar.ThemeColor

/** Sets the same start and end padding, keeping top and bottom. */
fun View.setPaddingHorizontal(padding: Int) = setPaddingRelative(padding, paddingTop, padding, paddingBottom)

/** Paints the view's background in the theme's surface colour. */
fun View.setColor() = setBackgroundColor(ThemeColor.SURFACE.resolveColor(context))
