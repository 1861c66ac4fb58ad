/*
 * Static setters used by injection, writing a UrlNavigator and a TrackerDispatcher directly into
 * an AuthDialogFragment's fields.
 */
package account2;

import app.tracking2.TrackerDispatcher;

import com.raldevio.android.app.managers.UrlNavigator;

public abstract class ManagerBinder {

    public static void setManager(AuthDialogFragment instance, UrlNavigator navigator) {
        instance.customTabsManager = navigator;
    }

    public static void setHandler(AuthDialogFragment instance, TrackerDispatcher handler) {
        instance.tracker = handler;
    }

}
