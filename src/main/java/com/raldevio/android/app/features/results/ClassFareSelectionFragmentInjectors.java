/*
 * Static setters that each write one dependency, the URL navigator or the tracker, into a
 * ClassFareSelectionFragment field, with no checks and nothing kept.
 */
package com.raldevio.android.app.features.results;

import app.tracking2.TrackerDispatcher;

import com.raldevio.android.app.managers.UrlNavigator;

public abstract class ClassFareSelectionFragmentInjectors {
  public static void injectManager(ClassFareSelectionFragment instance, UrlNavigator manager) {
    instance.customTabsManager = manager;
  }

  public static void injectHelper(ClassFareSelectionFragment instance, TrackerDispatcher helper) {
    instance.tracker = helper;
  }
}
