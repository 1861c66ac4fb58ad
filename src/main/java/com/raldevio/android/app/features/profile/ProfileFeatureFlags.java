/*
 * Offers an isEnabled check that returns true with no inputs or state.
 */
package com.raldevio.android.app.features.profile;

public abstract class ProfileFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
