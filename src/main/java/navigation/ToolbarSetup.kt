/*
 * Routes the toolbar's up icon through the activity's back dispatcher, so registered back
 * callbacks run just as they do for a system back.
 */
package navigation

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** Titles the screen's own toolbar and lets its navigation icon go back. */
fun Fragment.initToolbar(toolbar: Toolbar, titleResId: Int) {
    toolbar.setTitle(titleResId)
    toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
}
