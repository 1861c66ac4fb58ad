/*
 * Builds one trip card per nearby suggestion, all sharing the same origin model, which is
 * converted once up front. The result order follows the suggestions list, and an empty list gives
 * no cards.
 */
package mapping

import app.booking.ui.SuggestedTripUIModel
import app.image.Image
import app.functions.Mapper
import app.ui.components.ColorIds
import com.raldevio.android.domain.models.NearbySuggestions

class NearbySuggestionsMapper : Mapper<NearbySuggestions, List<SuggestedTripUIModel>> {
    override fun map(objectToMap: NearbySuggestions): List<SuggestedTripUIModel> = mapNearby(objectToMap)

    fun mapNearby(objectToMap: NearbySuggestions): List<SuggestedTripUIModel> {
        val fromUiModel = SuggestionMapper.toSuggestionModel(objectToMap.origin)
        return objectToMap.suggestions.map { destination ->
            val destinationUiModel = SuggestionMapper.toSuggestionModel(destination)
            // Images are keyed by the destination's geohash; a missing entry gets a placeholder
            // colour resource.
            val imageUrl = objectToMap.imagesUrls[destination.geohash]?.let { Image.UrlImage(it) }
                ?: Image.ResourceImage(ColorIds.nearby_suggestion_placeholder)
            SuggestedTripUIModel(fromUiModel, destinationUiModel, imageUrl)
        }
    }
}
