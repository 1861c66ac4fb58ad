/*
 * Declares the call SearchResultsHiltFragment uses to inject a SearchResultsFragment.
 */
package com.raldevio.android.app.features.results;

public interface SearchResultsFragmentInjector {
    void inject(SearchResultsFragment searchResultsFragment);
}
