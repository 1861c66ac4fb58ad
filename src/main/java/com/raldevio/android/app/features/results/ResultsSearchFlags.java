/*
 * Provides an isEnabled check fixed at true, independent of any state.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsSearchFlags {
    public static boolean isEnabled() {
        return true;
    }
}
