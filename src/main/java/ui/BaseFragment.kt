/*
 * Gives fragments a typed view binding that exists only while their view does. Subclasses inflate
 * it in createBinding, onCreateView stores it and returns its root, and onDestroyView clears it so
 * the fragment does not keep the old views.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** A screen whose view is a ViewBinding: created in onCreateView, dropped when the view is destroyed. */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var viewBinding: VB? = null

    /** Valid between onCreateView and onDestroyView. */
    protected val binding: VB
        get() = checkNotNull(viewBinding) { "Binding used outside the view's lifetime" }

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * The binding is stored before the root is returned, so binding works from onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
