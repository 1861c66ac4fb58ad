/*
 * Serializable checkout reply; its one flag has no default, so decoding requires it.
 */
package app.trip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raldevio.voicesearch.models.ai.ProceedToCheckoutAIResponse")
data class ProceedToCheckoutAIResponse(
    val checkoutScreenShown: Boolean
)
