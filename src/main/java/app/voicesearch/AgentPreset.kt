/*
 * Defines the voice agent presets, each supplying its default model, backend and voice through
 * defaultConfiguration.
 */
package app.voicesearch

import com.google.firebase.ai.type.GenerativeBackend

/** Built-in voice agent set-ups; remote config may override their fields. */
enum class AgentPreset {
    TravelAgent {
        override fun defaultConfiguration() = AgentConfiguration(
            name = "TravelAgent",
            description = "Voice assistant that fills the trip search form and books the chosen trip",
            backend = GenerativeBackend.googleAI(),
            modelName = "gemini-live-2.5-flash-preview",
            voice = "Puck",
        )
    };

    /**
     * Builds a new AgentConfiguration on every call rather than sharing one instance.
     */
    abstract fun defaultConfiguration(): AgentConfiguration
}
