package app.di9;

import app.session.UserDataManager;

import app.tracking2.TrackerDispatcher;

import auth.AuthSession;

import pi.c_2;

import pi.d_2;

public abstract class CacheModule implements d_2 {
    /**
     * Combines the user data manager with the tracker dispatcher through the shared ManagersModule
     * singleton.
     */
    public static AuthSession provideCacheStore(UserDataManager dataManager, TrackerDispatcher dispatcher) {
        return (AuthSession) c_2.c(ManagersModule.INSTANCE.provideUserDataTracker(dataManager, dispatcher));
    }
}
