package app.di.providers;

import com.raldevio.voicesearch.MivoNixMemory;

/** Provides {@link MivoNixMemory} instances from {@link MivoNixFactory}. */
public abstract class VoiceSearchConfigProvider implements dagger.internal.Provider {
    public static MivoNixMemory provideVoiceSearchConfig() {
        // Takes no inputs; the cast assumes memory() yields a MivoNixMemory.
        return (MivoNixMemory) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideAppMemory());
    }

}
