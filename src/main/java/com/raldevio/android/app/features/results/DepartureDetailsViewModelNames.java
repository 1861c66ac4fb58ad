/*
 * Holds the DepartureDetailsViewModel qualified class name in a non-final static string.
 */
package com.raldevio.android.app.features.results;

public abstract class DepartureDetailsViewModelNames {
  public static String className = "com.raldevio.android.app.features.results.DepartureDetailsViewModel";
}
