/*
 * Static setters that write injected values straight into a DeeplinkDispatcherActivity's fields.
 * The setter names do not track the fields: injectAnalytics assigns logger and injectSessionStore
 * assigns tracker.
 */
package com.raldevio.android.app.deeplinking;

import app.logging.Logger;

import javax.inject.Provider;

import app.tracking2.TrackerDispatcher;

public abstract class DeeplinkActivityInjector {
    public static void injectHandler(DeeplinkDispatcherActivity deeplinkDispatcherActivity, Provider provider) {
        deeplinkDispatcherActivity.deeplinkDispatcher = provider;
    }

    public static void injectAnalytics(DeeplinkDispatcherActivity deeplinkDispatcherActivity, Logger logger) {
        deeplinkDispatcherActivity.logger = logger;
    }

    public static void injectSessionStore(DeeplinkDispatcherActivity deeplinkDispatcherActivity, TrackerDispatcher trackerDispatcher) {
        deeplinkDispatcherActivity.tracker = trackerDispatcher;
    }
}
