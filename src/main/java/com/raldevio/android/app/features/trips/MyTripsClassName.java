/*
 * Publishes a fully qualified class name as a mutable static string.
 */
package com.raldevio.android.app.features.trips;

public abstract class MyTripsClassName {
    public static String className = "com.raldevio.android.app.features.trips.r0";
}
