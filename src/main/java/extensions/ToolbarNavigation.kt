/*
 * Sets a toolbar's title and its navigation click in one call; going back goes through the
 * activity's back dispatcher, so callbacks registered there get the press first.
 */
package extensions

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Shows [title] on the toolbar; its navigation button closes the dialog, or goes back. */
fun Fragment.setToolbarTextNavigation(toolbar: Toolbar, title: String) {
    toolbar.title = title
    // dismiss() returns Unit, which is never null, so the elvis branch runs only when the fragment
    // is not a DialogFragment; requireActivity() throws if the fragment is detached at click time.
    toolbar.setNavigationOnClickListener {
        (this as? DialogFragment)?.dismiss() ?: requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}

/** Shows [title] on the toolbar; its navigation button goes back. */
fun androidx.activity.ComponentActivity.setToolbarTextAndBack(toolbar: Toolbar, title: String?) {
    toolbar.title = title
    toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
}

/** Keeps the toolbar's own title; its navigation button closes the dialog, or goes back. */
fun Fragment.setToolbarTitleNavigation(toolbar: Toolbar) = setToolbarTextNavigation(toolbar, toolbar.title?.toString().orEmpty())
