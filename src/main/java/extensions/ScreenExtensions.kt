/*
 * Small view and fragment helpers; popAll removes every matching fragment in one transaction, and
 * opens no transaction when nothing matches.
 */
package extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import kotlin.reflect.KClass

fun ViewBinding.rootContext(): Context = root.context

/** The gap between the button's icon and its text. */
fun MaterialButton.applySpacing(spacing: Int) {
    iconPadding = spacing
}

/** Removes every fragment of [type] shown in [containerId]. */
fun popAll(fragmentManager: FragmentManager, containerId: Int, type: KClass<out Fragment>) {
    // A fragment's id is the id of the container it was added to, and isInstance also matches
    // subclasses of type.
    val found = fragmentManager.fragments.filter { it.id == containerId && type.isInstance(it) }
    // commitAllowingStateLoss still commits after the state is saved, but such a removal can be
    // lost when the activity is restored.
    if (found.isNotEmpty()) fragmentManager.beginTransaction().apply { found.forEach { remove(it) } }.commitAllowingStateLoss()
}
