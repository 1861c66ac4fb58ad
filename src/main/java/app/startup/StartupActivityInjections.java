/*
 * Assigns dagger Lazy providers straight into StartupDispatcherActivity fields, one field per
 * method.
 */
package app.startup;

import com.raldevio.android.app.startup.StartupDispatcherActivity;

import dagger.Lazy;

public abstract class StartupActivityInjections {
    /**
     * Method names do not match their targets: this sets logger, injectTracker sets
     * appPreferences, injectConfig sets tracker.
     */
    public static void injectGateway(StartupDispatcherActivity activity, Lazy logger) {
        activity.logger = logger;
    }

    public static void injectTracker(StartupDispatcherActivity activity, Lazy appPreferences) {
        activity.appPreferences = appPreferences;
    }

    public static void injectConfig(StartupDispatcherActivity activity, Lazy tracker) {
        activity.tracker = tracker;
    }
}
