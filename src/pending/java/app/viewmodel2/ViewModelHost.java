/*
 * Base view-model contract with a state getter, a clear hook and a scope-based event-handler
 * setter.
 */
package app.viewmodel2;

import kotlinx.coroutines.CoroutineScope;

public interface ViewModelHost {
    s5.j_2 getState();
    void onCleared();
    void setEventHandler(CoroutineScope scope);
}
