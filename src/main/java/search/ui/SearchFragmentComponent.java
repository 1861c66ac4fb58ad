package search.ui;

import com.raldevio.android.app.features.search.SearchDialogFragment;

/**
 * Injection entry point for SearchDialogFragment; HiltFragment calls it once per instance.
 */
public interface SearchFragmentComponent {
    void injectSearchFragment(SearchDialogFragment fragment);
}
