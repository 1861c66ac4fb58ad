package search.ui;

import com.raldevio.android.app.features.search.PassengersPickerDialogFragment;

/**
 * Injection entry point for PassengersPickerDialogFragment; HiltSearchFragment calls it once.
 */
public interface SearchAdapterInjector {
    void inject(PassengersPickerDialogFragment fragment);
}
