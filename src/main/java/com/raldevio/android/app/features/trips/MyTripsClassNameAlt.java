/*
 * Holds the same class-name string as MyTripsClassName, also mutable and static.
 */
package com.raldevio.android.app.features.trips;

public abstract class MyTripsClassNameAlt
{
    public static String className = "com.raldevio.android.app.features.trips.r0";
}
