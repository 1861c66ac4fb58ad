/*
 * Flag holder whose isEnabled always returns true, whatever the caller.
 */
package com.raldevio.android.app.features.deeplink;

public abstract class DeeplinkFeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
