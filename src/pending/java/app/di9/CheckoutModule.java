package app.di9;

import ai.prompt.AssistantSettings;

import com.raldevio.android.core.firely.RemoteConfigs;

import app.prefs2.PreferencesStore;

import application.ApplicationInterface;

import com.raldevio.android.app.managers.PreferenceStore;

import pi.c_2;

import pi.d_2;

public abstract class CheckoutModule implements d_2 {
    /**
     * Forwards all four dependencies to the shared ManagersModule singleton in the same order.
     */
    public static PreferenceStore provideCheckoutManager(AssistantSettings settings, RemoteConfigs remoteConfigs, PreferencesStore prefs, ApplicationInterface appInterface) {
        // Throws ClassCastException if the feature manager built is not a PreferenceStore.
        return (PreferenceStore) c_2.c(ManagersModule.INSTANCE.provideFeatureManager(settings, remoteConfigs, prefs, appInterface));
    }
}
