package app.startup;

import com.raldevio.android.app.startup.StartupDispatcherActivity;

import ei.a_2;

public abstract class StartupActivityInjections {
    /**
     * The injector names differ from the fields they set; the field assigned is the one that
     * counts.
     */
    public static void injectGateway(StartupDispatcherActivity activity, a_2 logger) {
        activity.logger = logger;
    }

    public static void injectTracker(StartupDispatcherActivity activity, a_2 appPreferences) {
        activity.appPreferences = appPreferences;
    }

    public static void injectConfig(StartupDispatcherActivity activity, a_2 tracker) {
        activity.tracker = tracker;
    }
}
