/*
 * Reports the search results feature as enabled: isEnabled returns true unconditionally.
 */
package com.raldevio.android.app.features.results;

public abstract class SearchResultsEnabled {
  public static boolean isEnabled() {
    return true;
  }
}
