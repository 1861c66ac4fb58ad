/*
 * Declares opening URLs from a Context, with initialize and dispose hooks that also take a
 * Context. Options are an optional CustomTabsCallback. The two-argument overload and the static
 * bridge both end in the three-argument openUrl, with null options when none are given.
 */
package com.raldevio.android.app.managers;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;

public interface UrlNavigator {
    void initialize(Context context);

    void dispose(Context context);

    void openUrl(Context context, String openUrl, CustomTabsCallback options);

    default void openUrl(Context context, String openUrl) {
        openUrl(context, openUrl, null);
    }

    // Default-argument bridge: bit 4 of the mask leaves the options unset.
    static void openUrl$default(UrlNavigator urlNavigator, Context context, String openUrl, CustomTabsCallback urlOpenOptions, int i, Object obj) {
        // A non-null trailing argument means a super call, which the bridge rejects with
        // UnsupportedOperationException instead of forwarding it.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openUrl");
        }
        // With mask 4 (binary 100), options become null even if a value was passed. With mask 0,
        // the passed value is kept.
        if ((i & 4) != 0) {
            urlOpenOptions = null;
        }
        urlNavigator.openUrl(context, openUrl, urlOpenOptions);
    }
}
