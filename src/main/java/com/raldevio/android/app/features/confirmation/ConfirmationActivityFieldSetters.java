/*
 * Static setters, one per dependency, that each write the given object straight into a field of a
 * ConfirmationActivity. None of them checks its argument, so a null is stored as is and each call
 * overwrites the previous value.
 */
package com.raldevio.android.app.features.confirmation;

import app.search.PurchaseUrlFactory;

import app.tracking2.TrackerDispatcher;

import app.logging.Logger;

import com.raldevio.android.app.managers.ActivityAttacher;
import com.raldevio.android.app.managers.TicketShareManager;
import com.raldevio.android.app.managers.UrlNavigator;

public abstract class ConfirmationActivityFieldSetters {
    /**
     * Go by the assignment, not the method name: this stores the UrlNavigator in
     * customTabsManager, and each setter below likewise targets the field it assigns.
     */
    public static void setPreferencesManager(ConfirmationActivity activity, UrlNavigator manager) {
        activity.customTabsManager = manager;
    }

    public static void setNavigationManager(ConfirmationActivity activity, TicketShareManager manager) {
        activity.googlePayManager = manager;
    }

    public static void setTrackingManager(ConfirmationActivity activity, ActivityAttacher attacher) {
        activity.inAppReviewManager = attacher;
    }

    public static void setBookingRepository(ConfirmationActivity activity, Logger logger) {
        activity.logger = logger;
    }

    public static void setPaymentRepository(ConfirmationActivity activity, PurchaseUrlFactory builder) {
        activity.featureToggles = builder;
    }

    public static void setAnalyticsTracker(ConfirmationActivity activity, TrackerDispatcher dispatcher) {
        activity.tracker = dispatcher;
    }
}
