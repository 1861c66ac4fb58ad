/*
 * Fragment and view helpers: guarded dialog showing, inset-aware margins, a WhatsApp link and a
 * snackbar. The Java-facing twins of the extensions carry @JvmName because their compiled static
 * signatures would otherwise clash.
 */
package extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Shows the dialog under [tag] unless a fragment with that tag is already there. */
fun DialogFragment.showFragmentIfAbsent(fragmentManager: FragmentManager, tag: String) {
    // Skips showing once the state is saved, since show would then throw IllegalStateException; a
    // duplicate tag also skips it.
    if (fragmentManager.findFragmentByTag(tag) == null && !fragmentManager.isStateSaved) show(fragmentManager, tag)
}

/**
 * Without this name the function compiles to the same static signature as the extension above.
 */
@JvmName("showFragmentIfAbsentOf")
fun showFragmentIfAbsent(fragment: DialogFragment, fragmentManager: FragmentManager, tag: String) = fragment.showFragmentIfAbsent(fragmentManager, tag)

/** The fragment's activity, or null while it is not attached. */
fun activityOrNull(fragment: Fragment): androidx.fragment.app.FragmentActivity? = fragment.activity

/** Adds the system bar insets to the view's own margins, so it stays clear of the status and navigation bars. */
fun View.applyInsetMargins() {
    // Base margins are captured once, so each inset pass adds the bars to the original margins: a
    // top margin of 8 plus a 24 status bar gives 32 every time.
    val base = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { Rect(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) } ?: Rect()
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The layout params must be MarginLayoutParams at this point, or updateLayoutParams fails
        // with ClassCastException.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(base.left + bars.left, base.top + bars.top, base.right + bars.right, base.bottom + bars.bottom)
        }
        // Returned unconsumed, so child views still receive the insets.
        insets
    }
}

/** Opens a WhatsApp chat with [phoneNumber] (digits only in the link), with [message] typed in when given. */
fun Context.openWhatsApp(phoneNumber: String, message: String? = null) {
    // Keeps digits only, so "+1 234-567" becomes wa.me/1234567; the message is encoded into the
    // text parameter.
    val uri = Uri.parse("https://wa.me/" + phoneNumber.filter { it.isDigit() }).buildUpon()
        .apply { if (message != null) appendQueryParameter("text", message) }.build()
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        // No app handles the link; nothing to open.
    }
}

@JvmName("openWhatsAppIn")
fun openWhatsApp(context: Context, phoneNumber: String, message: String?) = context.openWhatsApp(phoneNumber, message)

fun Fragment.applyInsetMargins(view: View) = view.applyInsetMargins()

/** Shows [message] in a long snackbar anchored on this view. */
fun View.showSnackbar(message: String) = com.google.android.material.snackbar.Snackbar.make(this, message, com.google.android.material.snackbar.Snackbar.LENGTH_LONG).show()
