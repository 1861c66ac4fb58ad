package search.ui;

import com.raldevio.android.app.features.search.PassengersPickerDialogFragment;
import com.raldevio.android.app.managers.UrlNavigator;

/**
 * Writes the given UrlNavigator into the fragment's customTabsManager field, overwriting any
 * earlier value without a null check.
 */
public abstract class SearchAdapterSetter {
    public static void injectAdapter(PassengersPickerDialogFragment fragment, UrlNavigator urlNavigator) {
        fragment.customTabsManager = urlNavigator;
    }
}
