/*
 * Gives an isEnabled switch whose answer is always true.
 */
package com.raldevio.android.app.features.results;

public abstract class ResultsNavigationFlags {
    public static boolean isEnabled() {
        return true;
    }
}
