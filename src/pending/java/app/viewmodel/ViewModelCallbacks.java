package app.viewmodel;

import Kl.N_2;

/**
 * Interface for ViewModel lifecycle callbacks
 */
public interface ViewModelCallbacks {
    void onSave(N_2 getViewModelScope);
    /**
     * Receives the required fields together with the previously saved state.
     */
    void onRestore(RequiredFields requiredFields, SavedState savedState);

    void onCleared();
}
