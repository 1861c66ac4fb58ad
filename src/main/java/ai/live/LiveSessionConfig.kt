/*
 * Holds the model name, voice, optional system instructions and tools, and backend used to open a
 * live session.
 */
package ai.live

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.Tool

data class LiveSessionConfig(
	val modelName: String,
	val voice: String,
	val systemInstructions: Content?,
	val tools: List<Tool>?,
	val backend: GenerativeBackend,
)
