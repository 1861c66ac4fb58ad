/*
 * Holds the SearchResultsViewModel qualified class name in a non-final static string.
 */
package com.raldevio.android.app.features.results;

public abstract class SearchResultsViewModelRefs {
  public static String className = "com.raldevio.android.app.features.results.SearchResultsViewModel";
}
