/*
 * Static setters that write four dependencies directly into TripDetailsActivity fields: a
 * navigator, a ticket sharing manager, a logger and a tracker. Each method sets one field, with no
 * null checks, replacing any earlier value.
 */
package com.raldevio.android.app.features.trips;

import com.raldevio.android.app.managers.UrlNavigator;

import com.raldevio.android.app.managers.TicketShareManager;

import app.logging.Logger;

import app.tracking2.TrackerDispatcher;

public abstract class TripDetailsActivityInjector {
    public static void injectManager(TripDetailsActivity tripDetailsActivity, UrlNavigator customTabsManager) {
        tripDetailsActivity.customTabsManager = customTabsManager;
    }

    public static void injectRepository(TripDetailsActivity tripDetailsActivity, TicketShareManager googlePayManager) {
        tripDetailsActivity.googlePayManager = googlePayManager;
    }

    /**
     * Stores the Logger argument in the activity's logger field.
     */
    public static void injectPreferences(TripDetailsActivity tripDetailsActivity, Logger logger) {
        tripDetailsActivity.logger = logger;
    }

    public static void injectTracker(TripDetailsActivity tripDetailsActivity, TrackerDispatcher tracker) {
        tripDetailsActivity.tracker = tracker;
    }
}
