package com.raldevio.android.app.managers

import javax.inject.Provider
import app.search.AuthTokenService
import com.raldevio.android.core.logging.DatadogLogger
import com.raldevio.android.core.logging.FirebaseLogger
import com.raldevio.android.tracking.trackers.amplitude.SessionIdListener

class AmplitudeSessionTracker(
    private val firebaseLogger: FirebaseLogger,
    private val datadogLogger: DatadogLogger,
    private val voiceSearchRepository: Provider<AuthTokenService>,
) : SessionIdListener {
    /**
     * Sends the same session id to both loggers as the "amplitude_session_id" user property, and
     * also hands it to the provider as the transcripts' tracking session id.
     */
    override fun setSessionId(sessionId: Long) {
        firebaseLogger.putCustomKey("amplitude_session_id", sessionId.toString())
        datadogLogger.addCustomKey("amplitude_session_id", sessionId.toString())
        // The provider is read on each call, so the id goes to whatever instance it returns at
        // that moment.
        voiceSearchRepository.get().setTrackingSessionId(sessionId.toString())
    }
}
