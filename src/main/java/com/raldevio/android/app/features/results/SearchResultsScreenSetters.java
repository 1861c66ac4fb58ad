/*
 * Static setters that store a TimeFormatter in a ResultsFiltersFragment's hourFormatter field and
 * a TrackerDispatcher in its tracker field, each written as given, null included.
 */
package com.raldevio.android.app.features.results;

import app.time.TimeFormatter;
import app.tracking2.TrackerDispatcher;

public abstract class SearchResultsScreenSetters {
    public static void setUiDependency(ResultsFiltersFragment resultsFiltersFragment, TimeFormatter timeFormatter) {
        resultsFiltersFragment.hourFormatter = timeFormatter;
    }

    public static void setDataDependency(ResultsFiltersFragment resultsFiltersFragment, TrackerDispatcher trackerDispatcher) {
        resultsFiltersFragment.tracker = trackerDispatcher;
    }
}
