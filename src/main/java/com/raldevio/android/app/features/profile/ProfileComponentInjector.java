/*
 * Declares the one call HiltProfileFragment uses to inject an AccountDetailsFragment.
 */
package com.raldevio.android.app.features.profile;

public interface ProfileComponentInjector {
    void injectProfile(AccountDetailsFragment accountDetailsFragment);
}
