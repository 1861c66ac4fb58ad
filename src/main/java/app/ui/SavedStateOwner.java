/*
 * Lifecycle owner that also hands out its SavedStateRegistry.
 */
package app.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public interface SavedStateOwner extends
    LifecycleOwner
{
    SavedStateRegistry getSavedStateRegistry();
}
