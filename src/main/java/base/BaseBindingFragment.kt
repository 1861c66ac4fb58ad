/*
 * Holds a fragment's view binding only while its view exists; subclasses supply inflateBinding and
 * read binding.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A fragment whose view is a view binding: made in onCreateView, dropped in onDestroyView. */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    /**
     * Cleared when the view is destroyed, so a fragment kept on the back stack doesn't hold its
     * old view tree.
     */
    private var currentBinding: T? = null

    /** Only valid between onCreateView and onDestroyView. */
    protected val binding: T
        get() = checkNotNull(currentBinding) { "Binding used outside the fragment's view lifecycle" }

    /** The binding, for callers that spell the same read as a call. */
    protected fun requireBinding(): T = binding

    /** Runs [block] on the binding while the view exists; null once it is gone. */
    protected fun <R> runWithActiveBinding(block: T.() -> R): R? = currentBinding?.run(block)

    /**
     * Inflate without attaching to the container, since the fragment manager adds the returned
     * root itself.
     */
    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { currentBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding throws IllegalStateException and runWithActiveBinding returns null.
        currentBinding = null
    }
}
