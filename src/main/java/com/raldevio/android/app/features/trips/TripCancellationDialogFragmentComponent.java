/*
 * Declares the entry point that TripCancellationDialogFragmentBase casts its component to for
 * injection.
 */
package com.raldevio.android.app.features.trips;

public interface TripCancellationDialogFragmentComponent
{
    void injectTripCancellationDialogFragment(TripCancellationDialogFragment tripCancellationDialogFragment);
}
