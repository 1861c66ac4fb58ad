package app.di.providers;

import app.logging.Logger;
import com.raldevio.voicesearch.MivoNixState;

/** Provides {@link MivoNixState} instances from {@link MivoNixModule}. */
public abstract class VoiceSearchProvider implements pi.d_2 {
    public static MivoNixState provideVoiceSearch(Logger logger) {
        // The cast assumes mivoNixLiveDataState yields a MivoNixState.
        return (MivoNixState) pi.c_2.c(
                MivoNixModule.INSTANCE.mivoNixLiveDataState(logger));
    }

}
