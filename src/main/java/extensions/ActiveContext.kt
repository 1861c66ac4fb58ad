/*
 * Guards callbacks against dead hosts: the fragment form delegates to FragmentUtils, while the
 * activity form checks the finishing and destroyed state itself.
 */
package extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.extensions.FragmentUtils

/** Runs [block] on the fragment's context; does nothing once the fragment is detached. */
fun Fragment.runOnActiveContext(block: Context.() -> Unit) = FragmentUtils.runOnActiveContext(this, block)

/** Runs [block] on the activity unless it is finishing or destroyed. */
fun <A : Activity> A.runOnActiveContext(block: A.() -> Unit) {
    if (!isFinishing && !isDestroyed) block()
}
