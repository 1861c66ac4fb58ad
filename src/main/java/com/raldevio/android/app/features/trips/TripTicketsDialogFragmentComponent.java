/*
 * A component contract with one call that injects a given TripTicketsDialogFragment.
 */
package com.raldevio.android.app.features.trips;

public interface TripTicketsDialogFragmentComponent
{
    void injectTripTicketsDialogFragment(TripTicketsDialogFragment tripTicketsDialogFragment);
}
