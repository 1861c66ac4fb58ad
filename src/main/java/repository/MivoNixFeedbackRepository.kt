/*
 * Stores voice-agent feedback text and conversation transcripts in Firebase Realtime Database, and
 * keeps a feedback status string in preferences that decides whether feedback is offered.
 * requestFeedback moves a HIDDEN status to VISIBLE, sendFeedback writes the text and marks it
 * SENT, and dismissFeedback marks it DISMISSED. shouldShowFeedback turns each stored status into a
 * show/hide flag, gated by the voice search remote config. Transcript writes share one mutable
 * session id, so setTrackingSessionId should be called before saveTranscript.
 */
package repository

import app.prefs2.PreferencesStore
import app.search.AuthTokenService
import app.session.UserDataManager
import app.time.DateTimeService
import kotlinx.coroutines.tasks.await
import com.raldevio.android.domain.models.enums.MivoNixFeedbackStatus
import com.google.firebase.database.FirebaseDatabase
import device.DeviceIdSource
import kotlinx.coroutines.rx3.asFlow
import com.raldevio.android.core.firely.RemoteConfigs

class MivoNixFeedbackRepository(
    private val userDataManager: dagger.Lazy<UserDataManager>,
    private val appPreferences: dagger.Lazy<PreferencesStore>,
    private val deviceIdProvider: dagger.Lazy<DeviceIdSource>,
    private val firebaseDatabase: dagger.Lazy<FirebaseDatabase>,
    private val dateTimeService: dagger.Lazy<DateTimeService>,
    private val remoteConfigs: dagger.Lazy<RemoteConfigs>,
    isPreview: Boolean,
) : AuthTokenService {

    /**
     * Preview and normal builds write under different top-level nodes, so preview data stays apart
     * from the normal feedback and transcripts.
     */
    private val feedbackPath = if (isPreview) "voice_agent_feedback_preview" else "voice_agent_feedback"
    private val transcriptsPath = if (isPreview) "voice_agent_transcripts_preview" else "voice_agent_transcripts"

    private val feedbackRef
        get() = firebaseDatabase.get()
            .reference
            .child(feedbackPath)

    private val transcriptsRef
        get() = firebaseDatabase.get()
            .reference
            .child(transcriptsPath)

    /**
     * Falls back to the device id when there is no user or the user has no id, so anonymous
     * feedback is still grouped per device.
     */
    private val userId
        get() = userDataManager.get().user?.id
            ?: deviceIdProvider.get().deviceId

    private var trackingSessionId = "UNKNOWN"

    override suspend fun sendFeedback(feedback: String?) {
        // Each entry sits under the user id and the current millis, so two sends in the same
        // millisecond write to the same node and the later value replaces the earlier one.
        feedbackRef
            .child(userId)
            .child(dateTimeService.get().currentTimeMillis.toString())
            .setValue(feedback)
            .await()

        // Runs only after the write completes; if await throws, the status stays unchanged.
        appPreferences.get().setVoiceAgentFeedbackStatus("SENT")
    }

    override suspend fun requestFeedback() {
        // An empty or unknown stored value makes valueOf throw, and the method then returns
        // without changing anything.
        val status = try {
            MivoNixFeedbackStatus.valueOf(appPreferences.get().getVoiceAgentFeedbackStatus().value.orEmpty())
        } catch (ignored: IllegalArgumentException) {
            return
        }

        // Only HIDDEN is promoted, so a DISMISSED or SENT status is never reset to VISIBLE here.
        if (status == MivoNixFeedbackStatus.HIDDEN) {
            appPreferences.get().setVoiceAgentFeedbackStatus("VISIBLE")
        }
    }

    override suspend fun dismissFeedback() {
        appPreferences.get().setVoiceAgentFeedbackStatus("DISMISSED")
    }

    /**
     * Remote config is read again for each emitted status, so a config change only shows up after
     * the next status emission.
     */
    override val shouldShowFeedback: kotlinx.coroutines.flow.Flow<Boolean> get() = appPreferences.get()
            .getVoiceAgentFeedbackStatus()
            .map(::isMivoNixFeedbackEnabled)
            .asFlow()

    private fun isMivoNixFeedbackEnabled(status: String): Boolean {
        if (!remoteConfigs.get().getVoiceSearchConfig().enabled) {
            return false
        }

        // Unparsable values count as HIDDEN; for example "SENT" gives true and "DISMISSED" or
        // "garbage" gives false.
        val feedbackStatus = try {
            MivoNixFeedbackStatus.valueOf(status)
        } catch (ignored: IllegalArgumentException) {
            MivoNixFeedbackStatus.HIDDEN
        }
        return feedbackStatus == MivoNixFeedbackStatus.VISIBLE || feedbackStatus == MivoNixFeedbackStatus.SENT
    }

    override suspend fun saveTranscript(isUser: Boolean, content: String?) {
        // Entries are keyed "<millis>: USER" or "<millis>: AGENT" under the session id, which is
        // "UNKNOWN" until setTrackingSessionId is called.
        transcriptsRef
            .child(trackingSessionId)
            .child("${dateTimeService.get().currentTimeMillis}: ${if (isUser) "USER" else "AGENT"}")
            .setValue(content)
            .await()
    }

    override fun setTrackingSessionId(trackingSessionId: String) {
        this.trackingSessionId = trackingSessionId
    }
}
