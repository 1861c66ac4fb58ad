/*
 * Supplies a PreferenceStore for injection by passing assistant settings, remote configs, the
 * PreferencesStore and the application interface to ManagersModule.INSTANCE.provideFeatureManager.
 */
package app.di9;

import ai.prompt.AssistantSettings;

import com.raldevio.android.core.firely.RemoteConfigs;

import app.prefs2.PreferencesStore;

import application.ApplicationInterface;

import com.raldevio.android.app.managers.PreferenceStore;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class CheckoutModule implements Provider {
    public static PreferenceStore provideCheckoutManager(AssistantSettings settings, RemoteConfigs remoteConfigs, PreferencesStore prefs, ApplicationInterface appInterface) {
        // Mind the two similar types: PreferencesStore goes in and PreferenceStore comes out. A
        // null result throws NullPointerException.
        return (PreferenceStore) Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideFeatureManager(settings, remoteConfigs, prefs, appInterface));
    }
}
