/*
 * Voice agent settings: name, description, generative backend, model, voice, and optional system
 * instructions and tools that default to null.
 */
package app.voicesearch

import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.Tool

data class AgentConfiguration(
    val name: String,
    val description: String,
    val backend: GenerativeBackend,
    val modelName: String,
    val voice: String,
    val systemInstructions: Content? = null,
    val tools: List<Tool>? = null
)
