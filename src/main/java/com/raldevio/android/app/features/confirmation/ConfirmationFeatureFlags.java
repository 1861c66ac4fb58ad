/*
 * Flag holder whose isEnabled reports true unconditionally to every caller.
 */
package com.raldevio.android.app.features.confirmation;

public abstract class ConfirmationFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
