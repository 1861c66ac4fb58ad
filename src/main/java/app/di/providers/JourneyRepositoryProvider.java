/*
 * Static factory that obtains a LiveSessionProvider by passing the logger to
 * MivoNixFactory.INSTANCE.provideLiveSessionProvider, throwing a NullPointerException if that call
 * returns null.
 */
package app.di.providers;

import app.logging.Logger;
import ai.live.LiveSessionProvider;

/** Provides {@link LiveSessionProvider} instances from {@link MivoNixFactory}. */
public abstract class JourneyRepositoryProvider implements dagger.internal.Provider {
    public static LiveSessionProvider provideJourneyRepository(Logger logger) {
        return (LiveSessionProvider) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideLiveSessionProvider(logger));
    }

}
