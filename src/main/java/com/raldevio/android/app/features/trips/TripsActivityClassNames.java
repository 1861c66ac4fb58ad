/*
 * Publishes a fully qualified class name in this package as a mutable static string.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripsActivityClassNames
{
    public static String className = "com.raldevio.android.app.features.trips.E";
}
