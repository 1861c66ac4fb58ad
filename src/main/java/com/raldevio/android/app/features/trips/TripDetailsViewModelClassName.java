/*
 * Exposes the fully qualified name of the TripDetailsViewModel class as a mutable static string.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripDetailsViewModelClassName
{
    public static String className = "com.raldevio.android.app.features.trips.TripDetailsViewModel";
}
