/*
 * Turns a fragment's default view model factory into Hilt's: create passes the fragment and the
 * delegate to Hilt's internal helper and returns the factory built around that delegate.
 */
package viewmodels;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt's view model factory for a fragment, wrapping the fragment's default factory. */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    public static ViewModelProvider.Factory create(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }
}
