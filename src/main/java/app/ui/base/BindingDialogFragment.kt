/*
 * Dialog fragment base that owns a ViewBinding from onCreateView until onDestroyView and hides the
 * soft keyboard before either dismiss path runs. Subclasses supply the binding through
 * createBinding.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.extensions.FragmentUtils

/**
 * Base class for Fragments containing a ViewBinding.
 */
abstract class BindingDialogFragment<T : ViewBinding> : DialogFragment() {

    private var _binding: T? = null
    /**
     * Throws if read outside the view's lifetime, between onCreateView and onDestroyView.
     */
    protected val binding: T
        get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun dismiss() {
        // Needs the binding to still exist; the keyboard is hidden only when the root is attached
        // to a window.
        binding.root.windowToken?.also { windowToken ->
            FragmentUtils.hideKeyboard(this, windowToken)
        }
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        binding.root.windowToken?.also { windowToken ->
            FragmentUtils.hideKeyboard(this, windowToken)
        }
        super.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
    }
}
