/*
 * Holds the same class name string as ResultsTagKeys, equally mutable.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsTagNames {
    public static String destinationClassName = "com.raldevio.android.app.features.results.Z";
}
