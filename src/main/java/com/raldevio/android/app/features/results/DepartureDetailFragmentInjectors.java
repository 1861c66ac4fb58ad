/*
 * Static setters that each assign one dependency, the URL navigator or the tracker, to a
 * DepartureDetailFragment field, with no checks.
 */
package com.raldevio.android.app.features.results;

import app.tracking2.TrackerDispatcher;

import com.raldevio.android.app.managers.UrlNavigator;

public abstract class DepartureDetailFragmentInjectors {
  public static void injectManager(DepartureDetailFragment instance, UrlNavigator manager) {
    instance.customTabsManager = manager;
  }

  public static void injectHelper(DepartureDetailFragment instance, TrackerDispatcher helper) {
    instance.tracker = helper;
  }
}
