package app.di.providers;

import ai.prompt.AssistantSettings;
import ai.prompt.PromptTemplates;

/** Provides {@link PromptTemplates} instances from {@link MivoNixModule}. */
public abstract class TrackingClientProvider implements pi.d_2 {
    public static PromptTemplates provideTrackingClient(AssistantSettings config) {
        // The cast assumes appFeatureConfig yields PromptTemplates built from the settings.
        return (PromptTemplates) pi.c_2.c(
                MivoNixModule.INSTANCE.appFeatureConfig(config));
    }

}
