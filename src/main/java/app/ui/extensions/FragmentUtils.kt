/*
 * Reads the fragment's context or activity at call time and returns null or does nothing when the
 * fragment is detached. Both keyboard helpers fetch the InputMethodManager anew through the
 * context on each call.
 */
package app.ui.extensions

import android.content.Context
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Small helpers for fragments that may already be detached. */
object FragmentUtils {
    /** Runs [block] on the fragment's context; does nothing once the fragment has none. */
    fun runOnActiveContext(fragment: Fragment, block: Context.() -> Unit) {
        // The ?. call skips the block when the context is null, before attach or after detach.
        fragment.context?.block()
    }

    /**
     * Null while the fragment has no host activity.
     */
    fun getFragmentActivity(fragment: Fragment): FragmentActivity? = fragment.activity

    /** The context the custom tab opens from; null when the fragment is detached. */
    fun getDeeplinkMapper(fragment: Fragment): Context? = fragment.context

    /**
     * Flags of 0 hide the keyboard however it was shown, not only when it was shown implicitly.
     */
    fun hideKeyboard(fragment: Fragment, windowToken: IBinder) {
        inputMethodManager(fragment)?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * SHOW_IMPLICIT marks the request as not started by the user; the view normally needs focus
     * for the keyboard to appear.
     */
    fun showKeyboard(fragment: Fragment, view: View) {
        inputMethodManager(fragment)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * A null context and a service of another type both give null here, and then the keyboard
     * helpers do nothing.
     */
    private fun inputMethodManager(fragment: Fragment) =
        fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
