// Stand-in for Firebase AI Logic's LiveSession (firebase-ai, not served): opens, records the text it is
// sent, and answers nothing; no audio is recorded or played. Only a test's own call (fromServer) hands the
// open conversation a server message: tool calls go to its function-call handler (the answers are recorded),
// transcripts to its transcript handler.
package com.google.firebase.ai.type

class LiveSession internal constructor() {
    var isOpen = true
        private set
    var isAudioActive = false
        private set
    val sentTexts = mutableListOf<String>()
    val sentFunctionResponses = mutableListOf<FunctionResponsePart>()
    private var conversation: LiveAudioConversationConfig? = null

    init {
        opened = this
    }

    /** A test's own call: [message] reaches the started conversation's handlers, as the service's messages do. */
    fun fromServer(message: LiveServerMessage) {
        // Only a missing conversation throws; stopAudioConversation and close keep the stored
        // handlers, so messages still reach them afterwards, whereas a closed real session
        // receives nothing.
        val handlers = checkNotNull(conversation) { "no audio conversation started" }
        when (message) {
            is LiveServerToolCall -> message.functionCalls.forEach { call ->
                handlers.functionCallHandler?.invoke(call)?.let { sentFunctionResponses += it }
            }
            is LiveServerContent -> handlers.transcriptHandler?.invoke(message.inputTranscription, message.outputTranscription)
        }
    }

    /**
     * Only records the text; the real session sends it to the model, which here never answers.
     */
    suspend fun sendTextRealtime(text: String) {
        sentTexts += text
    }

    suspend fun startAudioConversation(liveAudioConversationConfig: LiveAudioConversationConfig) {
        conversation = liveAudioConversationConfig
        isAudioActive = true
    }

    fun stopAudioConversation() {
        isAudioActive = false
    }

    suspend fun close() {
        isAudioActive = false
        isOpen = false
    }

    companion object {
        /** The session opened last, for a test's own calls (a test sets it back to null). */
        @Volatile var opened: LiveSession? = null
    }
}

class LiveAudioConversationConfig private constructor(
    val enableInterruptions: Boolean,
    val transcriptHandler: ((Transcription?, Transcription?) -> Unit)?,
    val functionCallHandler: ((FunctionCallPart) -> FunctionResponsePart)?,
) {
    class Builder {
        var enableInterruptions: Boolean = false
        var transcriptHandler: ((Transcription?, Transcription?) -> Unit)? = null
        var functionCallHandler: ((FunctionCallPart) -> FunctionResponsePart)? = null
        fun build() = LiveAudioConversationConfig(enableInterruptions, transcriptHandler, functionCallHandler)
    }
}

fun liveAudioConversationConfig(init: LiveAudioConversationConfig.Builder.() -> Unit): LiveAudioConversationConfig =
    LiveAudioConversationConfig.Builder().apply(init).build()

class LiveGenerationConfig private constructor(
    val speechConfig: SpeechConfig?,
    val responseModality: ResponseModality?,
    val inputAudioTranscription: AudioTranscriptionConfig?,
    val outputAudioTranscription: AudioTranscriptionConfig?,
) {
    class Builder {
        var speechConfig: SpeechConfig? = null
        var responseModality: ResponseModality? = null
        var inputAudioTranscription: AudioTranscriptionConfig? = null
        var outputAudioTranscription: AudioTranscriptionConfig? = null
        fun build() = LiveGenerationConfig(speechConfig, responseModality, inputAudioTranscription, outputAudioTranscription)
    }
}

fun liveGenerationConfig(init: LiveGenerationConfig.Builder.() -> Unit): LiveGenerationConfig =
    LiveGenerationConfig.Builder().apply(init).build()

class SpeechConfig(val voice: Voice)

class Voice(val voiceName: String)

class AudioTranscriptionConfig

enum class ResponseModality { AUDIO }
