package app.search

import kotlinx.coroutines.flow.Flow

/**
 * The voice agent's session bookkeeping: opening and clearing a session, whether credentials are
 * held, the user's profile, and the transcripts of both sides of the conversation.
 */
interface AuthTokenService {
    suspend fun refreshSession(secretKey: String?)

    suspend fun clearSession()

    val credentialStore: Flow<Boolean>

    suspend fun fetchProfile()

    suspend fun sendVerification(isUser: Boolean, content: String?)

    fun setLanguage(trackingSessionId: String)
}
