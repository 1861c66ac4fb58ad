package extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Opens the dialer with [phone] filled in. */
fun Activity.dialPhone(phone: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

/** Opens an e-mail app with a new message to [email]. */
fun Activity.sendEmail(email: String) = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

/** Shows the dialog unless one with [tag] is already in [fragmentManager]. */
fun DialogFragment.showFragmentIfAbsent(fragmentManager: FragmentManager, tag: String) {
    if (fragmentManager.findFragmentByTag(tag) == null) show(fragmentManager, tag)
}

fun Fragment.findActivity(): FragmentActivity? = activity

/** The controller of the nav host fragment with [id]. */
fun FragmentActivity.findNavHostFragment(id: Int): NavController =
    (supportFragmentManager.findFragmentById(id) as NavHostFragment).navController

/** Adds the system bar insets to the view's margins, each time insets change. */
fun View.applyInsetMargins() {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val left = params.leftMargin
    val top = params.topMargin
    val right = params.rightMargin
    val bottom = params.bottomMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom)
        view.requestLayout()
        insets
    }
}
