/*
 * Declares the call ResultsHiltGenericFragment uses to inject a ResultsFiltersFragment.
 */
package com.raldevio.android.app.features.results;

public interface SearchResultsScreenInjector {
    void injectScreen(ResultsFiltersFragment resultsFiltersFragment);
}
