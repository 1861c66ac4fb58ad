/*
 * Reports the feature as enabled: isEnabled returns a constant true.
 */
package com.raldevio.android.app.features.trips;

public abstract class MyTripsFeatureToggles
{
    public static boolean isEnabled() { return true; }
}
