/*
 * Sets up Hilt injection for a dialog fragment. A lazily built fragment component manager supplies
 * the component. On the first attach, that component, cast to ControllerAttacher, attaches this
 * fragment as a VerificationRequiredDialogFragment.
 */
package account2

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.BaseDialogFragment

/** Base for VerificationRequiredDialogFragment: its fragment component, injection on attach and the view-model factory. */
abstract class HiltVerificationDialogFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag limits injection to the first onAttach, so a fragment that is attached again is
        // not attached to its controller twice.
        if (!injected) {
            injected = true
            (generatedComponent() as ControllerAttacher).attachController(this as VerificationRequiredDialogFragment)
        }
    }

    /**
     * Wraps the base factory in Hilt's fragment factory, which falls back to that base factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
