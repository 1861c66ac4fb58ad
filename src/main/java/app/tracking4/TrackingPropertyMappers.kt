/*
 * Supplies the property functions used by the tracker's action mappings: one returns an empty map,
 * and the other puts a SelectLocation's name into a search query map.
 */
package app.tracking4

import app.search.tracking.SelectLocation
import app.tracking2.Trackable

internal object TrackingPropertyMappers {
    val emptyProperties: (Trackable) -> Map<String, Any> = ::emptyPropertiesOf

    private fun emptyPropertiesOf(trackable: Trackable): Map<String, Any> {
        return emptyMap()
    }

    val searchQueryProperties: (Trackable) -> Map<String, Any> = ::searchQueryPropertiesOf

    private fun searchQueryPropertiesOf(trackable: Trackable): Map<String, Any> {
        // The cast is unchecked, so passing any other trackable throws ClassCastException.
        val location = trackable as SelectLocation
        return mapOf(
            "action" to "SEARCH_QUERY",
            "query" to location.locationName,
        )
    }
}
