/*
 * Opens a live session from a LiveSessionConfig. It builds an audio-response generation config
 * with the chosen voice and transcription of input and output audio, then creates the live model
 * on a Firebase AI instance for the configured backend, connects, and wraps the session in a
 * controller.
 */
package ai.live

import app.logging.Logger
import com.google.firebase.Firebase
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.AudioTranscriptionConfig
import com.google.firebase.ai.type.ResponseModality
import com.google.firebase.ai.type.SpeechConfig
import com.google.firebase.ai.type.Voice
import com.google.firebase.ai.type.liveGenerationConfig

class LiveSessionProviderImpl(private val logger: Logger) : LiveSessionProvider {

	override suspend fun connect(config: LiveSessionConfig): LiveSessionController {
		val generationConfig = liveGenerationConfig {
			speechConfig = SpeechConfig(Voice(config.voice))
			responseModality = ResponseModality.AUDIO
			inputAudioTranscription = AudioTranscriptionConfig()
			outputAudioTranscription = AudioTranscriptionConfig()
		}

		val ai = Firebase.ai(backend = config.backend)

		val model = ai.liveModel(
			modelName = config.modelName,
			generationConfig = generationConfig,
			tools = config.tools,
			systemInstruction = config.systemInstructions,
		)

		// Suspends until connected; nothing here catches a connection failure, so it propagates to
		// the caller.
		val session = model.connect()

		return LiveSessionController(session, logger)
	}
}
