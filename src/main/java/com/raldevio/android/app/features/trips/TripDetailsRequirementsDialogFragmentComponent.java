/*
 * TripDetailsRequirementsDialogFragmentBase casts its component to this interface before injecting
 * the fragment.
 */
package com.raldevio.android.app.features.trips;

public interface TripDetailsRequirementsDialogFragmentComponent
{
    void injectTripDetailsRequirementsDialogFragment(TripDetailsRequirementsDialogFragment tripDetailsRequirementsDialogFragment);
}
