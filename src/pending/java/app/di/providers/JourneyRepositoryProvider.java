package app.di.providers;

import app.logging.Logger;
import session.LiveSessionProvider;

/** Provides {@link LiveSessionProvider} instances from {@link MivoNixModule}. */
public abstract class JourneyRepositoryProvider implements pi.d_2 {
    public static LiveSessionProvider provideJourneyRepository(Logger logger) {
        // The cast assumes liveSessionProvider yields a LiveSessionProvider built from the logger.
        return (LiveSessionProvider) pi.c_2.c(
                MivoNixModule.INSTANCE.liveSessionProvider(logger));
    }

}
