// Stand-in for Firebase AI Logic (com.google.firebase:firebase-ai, not served): the Gemini Live entry
// points the voice assistant calls. No AI service is reached; a live session opens and answers nothing.
package com.google.firebase.ai

import com.google.firebase.Firebase
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.LiveGenerationConfig
import com.google.firebase.ai.type.LiveSession
import com.google.firebase.ai.type.Tool

class FirebaseAI internal constructor(val backend: GenerativeBackend) {
    fun liveModel(
        modelName: String,
        generationConfig: LiveGenerationConfig? = null,
        tools: List<Tool>? = null,
        systemInstruction: Content? = null,
    ): LiveGenerativeModel = LiveGenerativeModel(modelName, generationConfig, tools, systemInstruction)
}

class LiveGenerativeModel internal constructor(
    val modelName: String,
    val generationConfig: LiveGenerationConfig?,
    val tools: List<Tool>?,
    val systemInstruction: Content?,
) {
    /**
     * Opens no connection and never fails, where the real call connects to the live service; each
     * call gives a fresh session.
     */
    suspend fun connect(): LiveSession = LiveSession()
}

fun Firebase.ai(backend: GenerativeBackend = GenerativeBackend.googleAI()): FirebaseAI = FirebaseAI(backend)
