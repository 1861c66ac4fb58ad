/*
 * Serializable trip search result; every field has a default, so missing keys decode to empty
 * lists, false or null.
 */
package app.trip

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raldevio.voicesearch.models.ai.GetSearchResultsAIResponse")
data class GetSearchResultsAIResponse(
    val searchResults: List<TripOption> = emptyList(),
    val suggestions: Suggestions? = null,
    val missingArgs: List<String> = emptyList(),
    val isNoResults: Boolean = false,
    val errorMessage: String? = null
)
