/*
 * Both helpers build, configure and show a snackbar in one call, and return it already shown, for
 * example so a caller can dismiss it early.
 */
package extensions

import android.view.View
import androidx.annotation.IdRes
import com.google.android.material.snackbar.Snackbar

/** Shows [message] in a snackbar over this view, above the view with [anchorViewId] when given. */
fun View.makeThemedSnackbar(message: String, duration: Int = Snackbar.LENGTH_LONG, @IdRes anchorViewId: Int? = null): Snackbar =
    Snackbar.make(this, message, duration).apply {
        anchorViewId?.let { setAnchorView(it) }
        show()
    }

/** Shows [message] with an action button that runs [action]. */
fun View.makeSnackbarWithAction(
    message: String,
    actionText: String,
    duration: Int = Snackbar.LENGTH_LONG,
    anchorView: View? = null,
    action: () -> Unit,
): Snackbar =
    Snackbar.make(this, message, duration).setAction(actionText) { action() }.apply {
        // Unlike makeThemedSnackbar, the anchor here is a view rather than an id, and a null
        // anchor leaves the snackbar unanchored.
        anchorView?.let { setAnchorView(it) }
        show()
    }
