/*
 * Maps VoiceSearchBackend to and from its JSON string form for Moshi.
 */
package com.raldevio.android.core.models.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import voicesearch.VoiceSearchBackend

class VoiceSearchBackendAdapter {

    /**
     * Any unrecognised string, including a misspelling, becomes UNKNOWN instead of failing.
     */
    @FromJson
    fun fromJson(value: String): VoiceSearchBackend = when (value) {
        "googleAI" -> VoiceSearchBackend.GOOGLE_AI
        "vertexAI" -> VoiceSearchBackend.VERTEX_AI
        else -> VoiceSearchBackend.UNKNOWN
    }

    @ToJson
    fun toJson(backend: VoiceSearchBackend): String = when (backend) {
        VoiceSearchBackend.GOOGLE_AI -> "googleAI"
        VoiceSearchBackend.VERTEX_AI -> "vertexAI"
        // The string "unknown" reads back as UNKNOWN through the else branch.
        VoiceSearchBackend.UNKNOWN -> "unknown"
    }
}
