/*
 * Holds a writable static string naming a class by its full name.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsRouteKeys {
    public static String destinationClassName = "com.raldevio.android.app.features.results.O";
}
