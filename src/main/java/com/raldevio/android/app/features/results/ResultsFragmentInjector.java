/*
 * Declares the call ResultsHiltFragment uses to inject a ClassFareSelectionFragment2.
 */
package com.raldevio.android.app.features.results;

public interface ResultsFragmentInjector {
    void inject(ClassFareSelectionFragment2 classFareSelectionFragment2);
}
