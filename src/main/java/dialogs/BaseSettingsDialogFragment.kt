/*
 * Gives settings dialogs Hilt injection by hand: the fragment acts as its own
 * GeneratedComponentManager and swaps in Hilt's fragment view-model factory.
 */
package dialogs

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.BaseDialogFragment

/** Base of the dialogs opened from the settings screen; each sets its own style in newInstance. Its fragment component gives Hilt's view-model factory. */
abstract class BaseSettingsDialogFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Created lazily, on the first request for the component.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's factory wraps the inherited one, which still serves the view models Hilt does not
     * provide.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
