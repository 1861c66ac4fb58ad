/*
 * Exposes a SavedStateHandle to implementers through a single getter.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

public interface StoreProvider {

    SavedStateHandle getStore();
}
