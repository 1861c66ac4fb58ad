/*
 * Navigation fragment base that holds a ViewBinding only while its view exists, created in
 * onCreateView and released in onDestroyView.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base class for Fragments containing a ViewBinding.
 */
abstract class BindingFragment<T : ViewBinding> : app.ui.base.NavigationFragment() {

    private var _binding: T? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    protected val binding: T
        get() = _binding!!

    /**
     * Runs the action only when a binding exists and returns that binding or null, so calls
     * arriving after onDestroyView are skipped instead of throwing.
     */
    protected fun withBinding(action: T.() -> Unit): T? {
        _binding?.let { action(it) }
        return _binding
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
        _binding = null
    }
}
