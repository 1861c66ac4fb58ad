/*
 * Declares one method that takes a NavigationEvent to inject into it.
 */
package com.raldevio.android.app.features.results;

import app.model2.NavigationEvent;

public interface ResultsListInjector {
    void injectList(NavigationEvent navigationEvent);
}
