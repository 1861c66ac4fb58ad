/*
 * Builds the voice agent's configuration from remote config. Any value that is missing falls back
 * to the TravelAgent preset or to the prompt templates' system prompt. It also answers two boolean
 * checks from the same remote config; one of them also looks at the signed-in user's email.
 */
package app.voicesearch

import app.logging.Logger
import com.raldevio.android.core.firely.RemoteConfigs
import app.session.UserDataManager
import ai.prompt.PromptTemplates
import com.raldevio.android.core.logging.logError
import com.raldevio.voicesearch.config.UnknownVoiceSearchBackendException
import voicesearch.VoiceSearchBackend
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.content

class AgentConfigurationProvider(
    private val remoteConfigs: RemoteConfigs,
    private val logger: Logger,
    private val userDataManager: UserDataManager,
    private val brandConfiguration: PromptTemplates,
) {

    fun createAgentConfiguration(): AgentConfiguration {
        val remoteConfigValues = remoteConfigs.getVoiceSearchConfig()

        val defaultAgentConfig = AgentPreset.TravelAgent.defaultConfiguration()

        // An UNKNOWN backend is logged as an error and then, like a null one, falls back to the
        // Google AI backend.
        val generativeBackend = when (remoteConfigValues.backend) {
            VoiceSearchBackend.VERTEX_AI -> GenerativeBackend.vertexAI()
            VoiceSearchBackend.GOOGLE_AI -> GenerativeBackend.googleAI()
            VoiceSearchBackend.UNKNOWN -> {
                logError(logger, TAG, UnknownVoiceSearchBackendException(), "Unknown voice search backend received from remote config")
                GenerativeBackend.googleAI()
            }
            null -> GenerativeBackend.googleAI()
        }

        // Remote instructions fully replace the template prompt; systemPrompt is used only when
        // they are null.
        val systemInstructions = remoteConfigValues.systemInstructions?.let { instructionsText ->
            content {
                addText(instructionsText)
            }
        } ?: content {
            addText(brandConfiguration.systemPrompt)
        }

        val modelName = remoteConfigValues.modelName ?: defaultAgentConfig.modelName
        val voice = remoteConfigValues.voice ?: defaultAgentConfig.voice

        // copy keeps the preset's name, description and tools. For example, if only modelName
        // comes from remote config, the voice still comes from the preset.
        return defaultAgentConfig.copy(
            backend = generativeBackend,
            modelName = modelName,
            voice = voice,
            systemInstructions = systemInstructions
        )
    }

    fun isInternalUser(): Boolean {
        val user = userDataManager.getUser()
        // True when the remote enabled flag is set, otherwise when the user's email contains the
        // given domain; a missing user or email makes that second part false.
        return remoteConfigs.getVoiceSearchConfig().enabled || (user?.email?.contains("@staff.example") == true)
    }

    fun isVoiceSearchEnabled(): Boolean {
        val remoteConfigValues = remoteConfigs.getVoiceSearchConfig()
        return remoteConfigValues.trackTranscripts ?: false
    }

    companion object {
        private const val TAG = "AgentConfigurationProvider"
    }
}
