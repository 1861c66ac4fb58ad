package app.di9;

import com.raldevio.android.core.logging.DatadogLogger;

import app.prefs2.PreferencesStore;

import com.raldevio.android.core.firely.RemoteConfigs;

import pi.c_2;

import pi.d_2;

import unnamed.SdkInitializer;

public abstract class ReportingModule implements d_2 {
    /**
     * Delegates to the given LoggerModule instance, so that module must already exist before this
     * is called.
     */
    public static SdkInitializer provideReporter(LoggerModule instance, DatadogLogger logger, PreferencesStore prefs, RemoteConfigs remoteConfigs) {
        // The cast fails with ClassCastException if the manager built is not an SdkInitializer.
        return (SdkInitializer) c_2.c(instance.provideLoggerManager(logger, prefs, remoteConfigs));
    }
}
