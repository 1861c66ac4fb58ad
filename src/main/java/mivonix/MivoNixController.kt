/*
 * Drives a voice-search agent service for the user. runVoiceQuery initializes the service and
 * sends a system prompt built from the user's first name, locale and a date through the prompt
 * templates. Later calls send text or start, stop and end the session. Two gates apply:
 * runVoiceQuery does nothing unless the user is internal, and resource requests go out only while
 * the live state is active.
 */
package mivonix

import ai.prompt.PromptTemplates
import android.content.Context
import app.device.LocaleProvider
import app.session.UserDataManager
import app.voicesearch.AgentConfigurationProvider
import com.raldevio.voicesearch.MivoNix
import com.raldevio.voicesearch.MivoNixState

open class MivoNixController(
    private val mivoNixService: MivoNix,
    private val liveDataState: MivoNixState,
    private val userDataManager: UserDataManager,
    private val localeProvider: LocaleProvider,
    private val agentConfigurationProvider: AgentConfigurationProvider,
    private val brandConfiguration: PromptTemplates,
    private val context: Context,
) {

    // Text is only forwarded while the agent is active.
    private suspend fun sendText(text: String) {
        if (!isEnabled()) return
        mivoNixService.sendUserMessage(text)
    }

    fun buildSystemPrompt(currentlySelectedDate: String): String {
        val userLocale = localeProvider.getLocale()
        // For an English US locale this gives "English (en-US)".
        val userLanguage = userLocale.displayLanguage + " (" + userLocale.toLanguageTag() + ")"
        val user = userDataManager.getUser()
        // getUser may return null, in which case a null first name is passed on.
        val brandPrompt = brandConfiguration.buildGreetingPrompt(user?.firstName, userLanguage, currentlySelectedDate)
        return "<SYSTEM>$brandPrompt</SYSTEM>"
    }


    suspend fun startSession() {
        mivoNixService.startSession()
    }

    suspend fun sendResourceMessage(resourceId: Int) {
        sendText(brandConfiguration.getBookingRequest(resourceId))
    }

    suspend fun runVoiceQuery(date: String, actuator: (Double) -> String) {
        if (!isConfigured()) return
        // Initialization runs on every query and must precede the prompt so the service has the
        // actuator callback.
        this.mivoNixService.initialize(context, actuator)
        val systemPrompt = buildSystemPrompt(date)
        mivoNixService.sendMessage(systemPrompt)
    }

    /**
     * A null live value counts as disabled.
     */
    fun isEnabled(): Boolean = liveDataState.activeLive.value ?: false

    fun isConfigured(): Boolean = agentConfigurationProvider.isInternalUser()

    /**
     * Unlike sendResourceMessage, this goes straight to the service with no isEnabled check.
     */
    suspend fun sendMessage(text: String) {
        mivoNixService.sendMessage(text)
    }

    suspend fun stopVoiceSearch() {
        mivoNixService.stopListening()
    }

    suspend fun clearSession() {
        mivoNixService.endSession()
    }
}
