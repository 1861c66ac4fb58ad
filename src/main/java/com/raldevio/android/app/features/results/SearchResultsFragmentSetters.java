/*
 * Static setters that each assign one dependency of a SearchResultsFragment: the dispatcher
 * provider, logger and tracker go straight into the matching fields. No checks are made, so a null
 * argument is stored as given and a later call replaces the earlier value.
 */
package com.raldevio.android.app.features.results;

import app.device.CoroutineDispatcherProvider;
import app.logging.Logger;
import app.tracking2.TrackerDispatcher;

public abstract class SearchResultsFragmentSetters {
    public static void setPrimaryDependency(SearchResultsFragment searchResultsFragment, CoroutineDispatcherProvider coroutineDispatcherProvider) {
        searchResultsFragment.coroutineDispatcherProvider = coroutineDispatcherProvider;
    }

    public static void setSecondaryDependency(SearchResultsFragment searchResultsFragment, Logger logger) {
        searchResultsFragment.logger = logger;
    }

    public static void setTertiaryDependency(SearchResultsFragment searchResultsFragment, TrackerDispatcher trackerDispatcher) {
        searchResultsFragment.tracker = trackerDispatcher;
    }
}
