// Stand-in for Firebase AI Logic's value types (firebase-ai, not served) that the voice assistant
// builds and reads: content, tools, backends, function calls/responses, transcriptions, server messages, errors.
package com.google.firebase.ai.type

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

interface Part

class TextPart(val text: String) : Part

class FunctionCallPart(val name: String, val args: Map<String, JsonElement>, val id: String? = null) : Part

class FunctionResponsePart(val name: String, val response: JsonObject, val id: String? = null) : Part

class Transcription(val text: String?)

/** What the service sends an open live session; the app handles tool calls and transcripts. */
interface LiveServerMessage

class LiveServerToolCall(val functionCalls: List<FunctionCallPart>) : LiveServerMessage

class LiveServerContent(val inputTranscription: Transcription?, val outputTranscription: Transcription?) : LiveServerMessage

class Content(val role: String? = "user", val parts: List<Part>) {
    class Builder {
        var role: String? = "user"
        val parts = mutableListOf<Part>()
        fun addText(text: String): Builder = apply { parts += TextPart(text) }
        fun build() = Content(role, parts.toList())
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

class Tool

class GenerativeBackend private constructor(val location: String?) {
    companion object {
        @JvmStatic fun googleAI() = GenerativeBackend(null)
        @JvmStatic fun vertexAI(location: String = "us-central1") = GenerativeBackend(location)
    }
}

abstract class FirebaseAIException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

class UnknownException(message: String, cause: Throwable? = null) : FirebaseAIException(message, cause)
