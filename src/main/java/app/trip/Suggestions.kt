/*
 * Serializable trip ids for the fastest, cheapest and earliest options; each is null when absent.
 */
package app.trip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raldevio.voicesearch.models.ai.Suggestions")
data class Suggestions(
    val fastestTripId: Int? = null,
    val cheapestTripId: Int? = null,
    val earliestTripId: Int? = null
)
