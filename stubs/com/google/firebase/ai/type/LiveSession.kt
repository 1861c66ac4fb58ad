// Stand-in for Firebase AI Logic's LiveSession (firebase-ai, not served): opens, records the text it is
// sent, and answers nothing; no audio is recorded or played.
package com.google.firebase.ai.type

class LiveSession internal constructor() {
    var isOpen = true
        private set
    var isAudioActive = false
        private set
    val sentTexts = mutableListOf<String>()

    suspend fun sendTextRealtime(text: String) {
        sentTexts += text
    }

    suspend fun startAudioConversation(liveAudioConversationConfig: LiveAudioConversationConfig) {
        isAudioActive = true
    }

    fun stopAudioConversation() {
        isAudioActive = false
    }

    suspend fun close() {
        isAudioActive = false
        isOpen = false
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
