/*
 * Supplies an AuthSession for injection, made by ManagersModule.INSTANCE.provideUserDataTracker
 * from a UserDataManager and a TrackerDispatcher.
 */
package app.di9;

import app.session.UserDataManager;

import app.tracking2.TrackerDispatcher;

import auth.AuthSession;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class CacheModule implements Provider {
    public static AuthSession provideCacheStore(UserDataManager dataManager, TrackerDispatcher dispatcher) {
        // Null from that call throws NullPointerException rather than being injected.
        return (AuthSession) Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideUserDataTracker(dataManager, dispatcher));
    }
}
