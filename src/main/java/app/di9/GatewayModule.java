/*
 * Supplies a UrlNavigator for injection from ManagersModule.INSTANCE.provideLogManager, passing
 * the Lazy on without calling its get here.
 */
package app.di9;

import dagger.Lazy;

import com.raldevio.android.app.managers.UrlNavigator;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class GatewayModule implements Provider {
    public static UrlNavigator provideGatewayManager(Lazy activityResultManagerProvider) {
        // Null from provideLogManager throws NullPointerException.
        return (UrlNavigator) Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideLogManager(activityResultManagerProvider));
    }
}
