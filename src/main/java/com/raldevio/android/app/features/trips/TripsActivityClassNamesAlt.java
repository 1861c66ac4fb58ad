/*
 * Holds the same class-name string as TripsActivityClassNames, in its own mutable field.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripsActivityClassNamesAlt
{
    public static String className = "com.raldevio.android.app.features.trips.E";
}
