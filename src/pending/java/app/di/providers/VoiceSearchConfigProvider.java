package app.di.providers;

import com.raldevio.voicesearch.MivoNixMemory;

/** Provides {@link MivoNixMemory} instances from {@link MivoNixModule}. */
public abstract class VoiceSearchConfigProvider implements pi.d_2 {
    public static MivoNixMemory provideVoiceSearchConfig() {
        // Takes no inputs; the cast assumes memory() yields a MivoNixMemory.
        return (MivoNixMemory) pi.c_2.c(
                MivoNixModule.INSTANCE.memory());
    }

}
