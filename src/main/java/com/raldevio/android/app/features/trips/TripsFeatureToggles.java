/*
 * Reports the trips feature as enabled through a constant true from isEnabled.
 */
package com.raldevio.android.app.features.trips;

public abstract class TripsFeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
