/*
 * Maps a flag onto isVisible, so false means GONE, never INVISIBLE.
 */
package app.ui.utils

import android.view.View
import androidx.core.view.isVisible

/** Shows this view when [visible], otherwise removes it from the layout. */
fun View.setVisibility(visible: Boolean) {
    isVisible = visible
}
