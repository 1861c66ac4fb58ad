/*
 * Supplies a LifecycleAwareToggle for injection, built by
 * ManagersModule.INSTANCE.provideAppStateManager from a Logger.
 */
package app.di9;

import app.logging.Logger;

import com.raldevio.android.app.managers.LifecycleAwareToggle;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class AuthModule implements Provider {
    public static LifecycleAwareToggle provideAuthManager(Logger instance) {
        // A null result fails here with NullPointerException instead of reaching the class that
        // asked for it.
        return (LifecycleAwareToggle) Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideAppStateManager(instance));
    }
}
