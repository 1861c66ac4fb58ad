package search.ui;

import com.raldevio.android.app.features.search.SearchFragment;

/**
 * Injection entry point that receives a SearchFragment to populate.
 */
public interface SearchFragmentInjector {
    void inject(SearchFragment fragment);
}
