package app.di6;

import com.raldevio.android.app.deeplinking.PendingDeeplinkHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Deeplink Router.
 */
public abstract class DeeplinkRouterProvider implements Factory {

    /**
     * Provides the Deeplink Router.
     *
     * @return The Deeplink Router.
     */
    public static PendingDeeplinkHolder provideDeeplinkRouter() {
        // Wraps the module call so that a null router fails here, at injection time, instead of
        // later.
        return Preconditions.checkNotNullFromProvides(DeeplinkModule.INSTANCE.provideDeeplinkRouter());
    }
}
