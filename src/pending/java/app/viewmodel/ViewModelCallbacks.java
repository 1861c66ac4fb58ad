/*
 * Declares save, restore and clear hooks for a view model's lifecycle.
 */
package app.viewmodel;

import kotlinx.coroutines.CoroutineScope;

/**
 * Interface for ViewModel lifecycle callbacks
 */
public interface ViewModelCallbacks {
    void onSave(CoroutineScope getViewModelScope);
    void onRestore(RequiredFields requiredFields, SavedState savedState);

    void onCleared();
}
