/*
 * Voice search settings in which only enabled is required. Every other field takes its Kotlin
 * default when its key is absent, while an explicit JSON null gives null.
 */
package com.raldevio.android.core.models

import voicesearch.VoiceSearchBackend
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoiceSearchConfig(
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "trackTranscripts") val trackTranscripts: Boolean? = false,
    @Json(name = "backend") val backend: VoiceSearchBackend? = null,
    @Json(name = "modelName") val modelName: String? = null,
    @Json(name = "voice") val voice: String? = null,
    @Json(name = "systemInstructions") val systemInstructions: String? = null,
)
