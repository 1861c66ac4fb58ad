package app.payment.status

import android.view.View

/**
 * Requests focus on the next view in the downward direction (to the bottom).
 */
fun View.requestFocusDown() {
    // focusSearch can return null at the bottom of the focus chain; the safe call then leaves
    // focus unchanged.
    focusSearch(View.FOCUS_DOWN)?.requestFocus()
}
