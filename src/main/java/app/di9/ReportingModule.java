/*
 * Supplies an SdkInitializer for injection by calling provideLoggerManager on a LoggerModule
 * instance passed in, with a DatadogLogger, preferences and remote configs.
 */
package app.di9;

import com.raldevio.android.core.logging.DatadogLogger;

import app.prefs2.PreferencesStore;

import com.raldevio.android.core.firely.RemoteConfigs;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import unnamed.SdkInitializer;

public abstract class ReportingModule implements Provider {
    public static SdkInitializer provideReporter(LoggerModule instance, DatadogLogger logger, PreferencesStore prefs, RemoteConfigs remoteConfigs) {
        // A null result throws NullPointerException here.
        return (SdkInitializer) Preconditions.checkNotNullFromProvides(instance.provideLoggerManager(logger, prefs, remoteConfigs));
    }
}
