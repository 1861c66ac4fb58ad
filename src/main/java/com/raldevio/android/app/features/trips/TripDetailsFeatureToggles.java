/*
 * Reports trip details as enabled: isEnabled always returns true.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripDetailsFeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
