/*
 * Intent and view shortcuts for dialling, e-mailing, the fragment's activity and keyboard
 * visibility. The dial intent only fills in the number without placing a call. Neither the dial
 * nor the e-mail helper catches ActivityNotFoundException when no app takes the intent. Keyboard
 * visibility reads false when the view has no root insets.
 */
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

/**
 * Null before the fragment is attached and after it is detached.
 */
fun Fragment.findActivity(): FragmentActivity? = activity


/** True while the soft keyboard is shown over this view's window. */
fun View.isImeVisible(): Boolean =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true
