package app.di.providers;

import app.logging.Logger;
import com.raldevio.voicesearch.MivoNixState;

/** Provides {@link MivoNixState} instances from {@link MivoNixFactory}. */
public abstract class VoiceSearchProvider implements dagger.internal.Provider {
    public static MivoNixState provideVoiceSearch(Logger logger) {
        // The cast assumes mivoNixLiveDataState yields a MivoNixState.
        return (MivoNixState) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideMivoNixLiveDataState(logger));
    }

}
