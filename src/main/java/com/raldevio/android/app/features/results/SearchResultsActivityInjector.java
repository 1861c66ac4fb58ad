/*
 * Declares the one inject method that fills a SearchResultsActivity's dependencies.
 */
package com.raldevio.android.app.features.results;

public interface SearchResultsActivityInjector {
  void inject(SearchResultsActivity searchResultsActivity);
}
