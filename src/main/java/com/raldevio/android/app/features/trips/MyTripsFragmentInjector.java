/*
 * Static setters that assign a navigator and a tracker directly to MyTripsFragment fields, which
 * must be visible within this package.
 */
package com.raldevio.android.app.features.trips;

import com.raldevio.android.app.managers.UrlNavigator;

import app.tracking2.TrackerDispatcher;

public abstract class MyTripsFragmentInjector
{
    public static void injectManager(MyTripsFragment fragment, UrlNavigator customTabsManager)
    {
        fragment.customTabsManager = customTabsManager;
    }

    public static void injectTracker(MyTripsFragment fragment, TrackerDispatcher tracker)
    {
        fragment.tracker = tracker;
    }
}
