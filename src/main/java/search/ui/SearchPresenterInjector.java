package search.ui;

import com.raldevio.android.app.features.search.SearchDialogFragment;

import app.tracking2.TrackerDispatcher;

/**
 * Writes the given TrackerDispatcher into the SearchDialogFragment's tracker field, replacing any
 * earlier value.
 */
public abstract class SearchPresenterInjector {
    public static void injectPresenter(SearchDialogFragment fragment, TrackerDispatcher trackerDispatcher) {
        fragment.tracker = trackerDispatcher;
    }
}
