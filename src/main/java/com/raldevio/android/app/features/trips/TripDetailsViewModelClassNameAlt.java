/*
 * Holds the same TripDetailsViewModel class name as TripDetailsViewModelClassName, in a separate
 * mutable field.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripDetailsViewModelClassNameAlt
{
    public static String className = "com.raldevio.android.app.features.trips.TripDetailsViewModel";
}
