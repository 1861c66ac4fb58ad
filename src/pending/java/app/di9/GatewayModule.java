package app.di9;

import ei.a_2;

import com.raldevio.android.app.managers.UrlNavigator;

import pi.c_2;

import pi.d_2;

public abstract class GatewayModule implements d_2 {
    /**
     * Takes a provider rather than a built manager, so the manager is not resolved here.
     */
    public static UrlNavigator provideGatewayManager(a_2 activityResultManagerProvider) {
        return (UrlNavigator) c_2.c(ManagersModule.INSTANCE.provideLogManager(activityResultManagerProvider));
    }
}
