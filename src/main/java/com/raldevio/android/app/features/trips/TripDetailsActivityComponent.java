/*
 * TripDetailsActivityBase casts its component to this type to inject the activity.
 */
package com.raldevio.android.app.features.trips;

public interface TripDetailsActivityComponent
{
    void injectTripDetailsActivity(TripDetailsActivity tripDetailsActivity);
}
