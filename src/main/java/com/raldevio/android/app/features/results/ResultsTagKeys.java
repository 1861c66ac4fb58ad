/*
 * Keeps a public, mutable static string holding a full class name.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsTagKeys {
    public static String destinationClassName = "com.raldevio.android.app.features.results.Z";
}
