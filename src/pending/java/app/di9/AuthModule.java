package app.di9;

import app.logging.Logger;

import com.raldevio.android.app.managers.LifecycleAwareToggle;

import pi.c_2;

import pi.d_2;

public abstract class AuthModule implements d_2 {
    /**
     * This provides the LifecycleAwareToggle that CoreManagerModule takes as a dependency.
     */
    public static LifecycleAwareToggle provideAuthManager(Logger instance) {
        return (LifecycleAwareToggle) c_2.c(ManagersModule.INSTANCE.provideAppStateManager(instance));
    }
}
