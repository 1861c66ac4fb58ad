/*
 * Holds a public, non-final static string naming a class in full.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsDestinationKeys {
    public static String destinationClassName = "com.raldevio.android.app.features.results.J0";
}
