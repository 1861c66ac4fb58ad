/*
 * Wraps an amenities list in a single-item Compose adapter that draws it with AmenitiesSection; an
 * empty list counts as invalid.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import app.credits.AmenitiesSection
import app.model2.AmenityUIModel
import androidx.compose.runtime.Composable

internal class DepartureAmenitiesAdapter(
    amenities: List<Any>
) : ComposeItemAdapter<List<Any>>(
    amenities
) {

    override fun isValidItem(item: List<Any>) = item.isNotEmpty()

    @Composable
    override fun ItemComposable(item: List<Any>) {
        // The cast is unchecked, so a wrong element fails only when read.
        AmenitiesSection(item as List<AmenityUIModel>)
    }
}
