/*
 * Wraps a connected LiveSession for LiveSessionApi callers. close and stopAudio run on the IO
 * dispatcher, while sendText runs on the caller's context; each one catches cancellation and
 * chosen Firebase AI exceptions instead of rethrowing them. startAudio first replaces the
 * process-wide default uncaught-exception handler, then starts the audio conversation with the
 * given interruption flag and callbacks. The replacement handler logs an UnknownException and
 * restores the saved handler, and it passes any other throwable to the saved handler.
 */
package ai.live

import app.logging.Logger
import com.raldevio.android.core.logging.logError
import com.google.firebase.ai.type.FirebaseAIException
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.FunctionResponsePart
import com.google.firebase.ai.type.LiveSession
import com.google.firebase.ai.type.Transcription
import com.google.firebase.ai.type.UnknownException
import com.google.firebase.ai.type.liveAudioConversationConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiveSessionController(
    private val liveSession: LiveSession,
    private val logger: Logger,
) : LiveSessionApi {
	/**
	 * Default handler saved at installation; while non-null the wrapper is installed, and
	 * restoring clears it.
	 */
	private var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

	/**
	 * Closes the live session.
	 */
	override suspend fun close() {
		// Cancellation and Firebase AI exceptions from closing are swallowed, so the caller never
		// sees them.
		withContext(Dispatchers.IO) {
			try {
				liveSession.close()
			} catch (e: CancellationException) {
			} catch (e: FirebaseAIException) {
			}
		}
	}

	/**
	 * Sends a text message to the live session.
	 */
	override suspend fun sendText(text: String) {
		// Firebase AI failures are logged together with the text and not rethrown; other
		// exceptions still propagate.
		try {
			liveSession.sendTextRealtime(text)
		} catch (e: CancellationException) {
		} catch (firebaseAIException: FirebaseAIException) {
			logError(logger, "FirebaseLiveSession", firebaseAIException, "Failed to send text realtime: $text")
		}
	}

	/**
	 * Stops audio processing for the live session.
	 */
	override suspend fun stopAudio() {
		// Only cancellation and UnknownException are swallowed here; any other exception reaches
		// the caller.
		withContext(Dispatchers.IO) {
			try {
				liveSession.stopAudioConversation()
			} catch (e: CancellationException) {
			} catch (e: UnknownException) {
			}
		}
	}

	/**
	 * Starts audio conversation with the live session.
	 */
	override suspend fun startAudio(
		enableInterruptions: Boolean,
		transcriptHandler: ((Transcription?, Transcription?) -> Unit)?,
		functionCallHandler: ((FunctionCallPart) -> FunctionResponsePart)?,
	) {
		// Installed before starting, so an UnknownException thrown on another thread after start
		// is intercepted.
		installExceptionHandler()

		liveSession.startAudioConversation(
			liveAudioConversationConfig = liveAudioConversationConfig {
				this.enableInterruptions = enableInterruptions
				this.transcriptHandler = transcriptHandler
				this.functionCallHandler = functionCallHandler
			}
		)
	}

	/**
	 * Installs a default handler that swallows Firebase AI UnknownExceptions from background threads
	 * and delegates everything else to the previously installed handler.
	 */
	private fun installExceptionHandler() {
		// Keeps repeated startAudio calls from saving the wrapper itself as the handler to
		// delegate to.
		if (uncaughtExceptionHandler == null) {
			uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
			Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
				handleUncaughtException(thread, throwable)
			}
		}
	}

	private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
		// Logs the UnknownException instead of passing it on, then restores the saved handler, so
		// with one saved, interception ends until the next startAudio.
		if (throwable is UnknownException) {
			logError(logger, TAG, throwable, "Caught Firebase AI UnknownException from thread: ${thread.name}")
			return restoreExceptionHandler()
		}

		// Every other throwable is delegated to the handler that was default before installation.
		uncaughtExceptionHandler?.uncaughtException(thread, throwable)
	}

	private fun restoreExceptionHandler() {
		uncaughtExceptionHandler?.let {
			Thread.setDefaultUncaughtExceptionHandler(it)
			// Clearing the field lets the next startAudio install the wrapper again.
			uncaughtExceptionHandler = null
		}
	}
	companion object {
		private const val TAG = "FirebaseLiveSession"
	}
}
