package extensions

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/** Runs [block] with the activity while it is neither finishing nor destroyed. */
fun <T : Activity> T.runOnActiveContext(block: (T) -> Unit) {
    if (!isFinishing && !isDestroyed) block(this)
}

/** Runs [block] with the fragment's context; nothing happens once the fragment is detached. */
fun Fragment.runOnActiveContext(block: (Context) -> Unit) {
    context?.let(block)
}

fun runOnActiveContext(fragment: Fragment, block: (Context) -> Unit) = fragment.runOnActiveContext(block)
