/*
 * Static factory that obtains PromptTemplates by passing the assistant settings to
 * MivoNixFactory.INSTANCE.provideAgentConfigurationProvider, throwing a NullPointerException if
 * that call returns null.
 */
package app.di.providers;

import ai.prompt.AssistantSettings;
import ai.prompt.PromptTemplates;

/** Provides {@link PromptTemplates} instances from {@link MivoNixFactory}. */
public abstract class TrackingClientProvider implements dagger.internal.Provider {
    public static PromptTemplates provideTrackingClient(AssistantSettings config) {
        return (PromptTemplates) dagger.internal.Preconditions.checkNotNullFromProvides(
                MivoNixFactory.INSTANCE.provideAgentConfigurationProvider(config));
    }

}
