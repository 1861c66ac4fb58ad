/*
 * Declares the one inject method that fills a ClassFareSelectionFragment's dependencies.
 */
package com.raldevio.android.app.features.results;

public interface ClassFareSelectionFragmentInjector {
  void inject(ClassFareSelectionFragment classFareSelectionFragment);
}
