/*
 * Supplies an ActivityResultManager for injection by calling provideAppUpdateManager on an
 * AppUpdateModule instance passed in as the first argument.
 */
package app.di9;

import app.logging.Logger;

import com.raldevio.android.app.managers.ActivityResultManager;

import app.prefs2.PreferencesStore;

import com.raldevio.android.core.firely.RemoteConfigs;

import com.raldevio.android.app.managers.LifecycleAwareToggle;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class CoreManagerModule implements Provider {
    public static ActivityResultManager provideCoreManager(AppUpdateModule instance, RemoteConfigs remoteConfigs, PreferencesStore prefs, LifecycleAwareToggle toggle, Logger logger) {
        // The module object comes in as an argument rather than through a singleton. Null from
        // provideAppUpdateManager throws NullPointerException here.
        return (ActivityResultManager) Preconditions.checkNotNullFromProvides(instance.provideAppUpdateManager(remoteConfigs, prefs, toggle, logger));
    }
}
