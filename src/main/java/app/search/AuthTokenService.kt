/*
 * Mostly suspending calls, plus a Flow of whether to show feedback and one plain setter.
 */
package app.search

import kotlinx.coroutines.flow.Flow

/**
 * The voice agent's feedback (sending, requesting and dismissing it, and whether it is shown) and
 * the transcripts of both sides of the conversation.
 */
interface AuthTokenService {
    suspend fun sendFeedback(feedback: String?)

    suspend fun requestFeedback()

    val shouldShowFeedback: Flow<Boolean>

    suspend fun dismissFeedback()

    /**
     * isUser tells which side spoke; content may be null.
     */
    suspend fun saveTranscript(isUser: Boolean, content: String?)

    fun setTrackingSessionId(trackingSessionId: String)
}
