/*
 * Static setters that each write one dependency of SearchResultsActivity into its field: the price
 * formatter, URL navigator, logger and tracker. They do no checks.
 */
package com.raldevio.android.app.features.results;

import application.ApplicationInterface;

import app.tracking2.TrackerDispatcher;

import app.logging.Logger;

import com.raldevio.android.app.managers.UrlNavigator;

public abstract class SearchResultsActivityInjectors {
  /**
   * The value is typed ApplicationInterface and is stored as-is in the priceFormatter field.
   */
  public static void injectPriceFormatter(SearchResultsActivity instance, ApplicationInterface priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectManager(SearchResultsActivity instance, UrlNavigator manager) {
    instance.customTabsManager = manager;
  }

  public static void injectLogger(SearchResultsActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectTracker(SearchResultsActivity instance, TrackerDispatcher tracker) {
    instance.tracker = tracker;
  }
}
