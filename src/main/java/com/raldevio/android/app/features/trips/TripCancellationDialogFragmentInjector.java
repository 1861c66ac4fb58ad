/*
 * Static setters assign a UrlNavigator, a ResourceProvider and a TrackerDispatcher straight to
 * fields of TripCancellationDialogFragment. Each call overwrites whatever the field held, with no
 * null check.
 */
package com.raldevio.android.app.features.trips;

import com.raldevio.android.app.managers.UrlNavigator;

import app.resources3.ResourceProvider;

import app.tracking2.TrackerDispatcher;

public abstract class TripCancellationDialogFragmentInjector {
    public static void injectManager(TripCancellationDialogFragment tripCancellationDialogFragment, UrlNavigator customTabsManager) {
        tripCancellationDialogFragment.customTabsManager = customTabsManager;
    }

    /**
     * The ResourceProvider argument is stored in the field named featureFlags.
     */
    public static void injectRepository(TripCancellationDialogFragment tripCancellationDialogFragment, ResourceProvider featureFlags) {
        tripCancellationDialogFragment.featureFlags = featureFlags;
    }

    public static void injectTracker(TripCancellationDialogFragment tripCancellationDialogFragment, TrackerDispatcher tracker) {
        tripCancellationDialogFragment.tracker = tracker;
    }
}
