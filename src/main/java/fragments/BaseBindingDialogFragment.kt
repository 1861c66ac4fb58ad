/*
 * Keeps a dialog's view binding in a field that exists only while the view does, so the fragment,
 * which can outlive its view, holds no stale views; subclasses inflate in createBinding and read
 * binding.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A dialog whose view is a view binding: made in onCreateView, dropped in onDestroyView. */
abstract class BaseBindingDialogFragment<T : ViewBinding> : DialogFragment() {
    private var currentBinding: T? = null

    /** Only valid between onCreateView and onDestroyView. */
    protected val binding: T
        get() = checkNotNull(currentBinding) { "Binding used outside the dialog's view lifecycle" }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { currentBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only after super returns, so a subclass that overrides onDestroyView must use
        // binding before it calls super.
        currentBinding = null
    }
}
