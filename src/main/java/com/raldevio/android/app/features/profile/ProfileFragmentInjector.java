/*
 * Declares the one call HiltProfileScreenFragment uses to inject a SavedPassengersFragment.
 */
package com.raldevio.android.app.features.profile;

public interface ProfileFragmentInjector {
    void inject(SavedPassengersFragment savedPassengersFragment);
}
