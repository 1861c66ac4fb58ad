/*
 * Supplies one shared mapper that turns a place-suggestion response into Suggestion items for the
 * search screens. The mapper groups places by parent in one pass, then builds one Suggestion per
 * group. Names and types come from the group's own place when the group id is itself a listed
 * place, and otherwise from the parent.
 */
package com.raldevio.android.domain.models.search.di

import app.functions.Mapper
import com.raldevio.android.api.network.models.PlaceSuggestion
import com.raldevio.android.api.network.models.PlaceSuggestionResponse
import com.raldevio.android.api.network.models.enums.LocationType
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.search.ChildSuggestion
import com.raldevio.android.domain.models.search.Suggestion

/** Provides the mappers of the search screens. */
class SearchMappersModule {
    /**
     * Returns the same stateless object on every call.
     */
    fun provideSuggestionsMapper(): Mapper<PlaceSuggestionResponse, List<*>> = SuggestionsMapper

    /**
     * Places whose parent the response names are grouped, in order of first appearance, under a
     * suggestion for that parent; the other places are suggestions of their own.
     */
    private object SuggestionsMapper : Mapper<PlaceSuggestionResponse, List<*>> {
        override fun map(input: PlaceSuggestionResponse): List<*> {
            val groups = LinkedHashMap<String, MutableList<PlaceSuggestion>>()
            // A parent id counts only if the response's parents map has it; otherwise the place
            // keys its own group. So two stops with parent p, plus the place p itself, all fall
            // into group p.
            input.suggestions.forEach { place ->
                val key = place.parentId?.takeIf { input.parents.containsKey(it) } ?: place.id
                groups.getOrPut(key) { mutableListOf() }.add(place)
            }
            return groups.map { (id, places) ->
                val parent = input.parents[id]
                // own is the place whose id equals the group key. In a parent group it exists only
                // if the parent was also listed as a place.
                val own = places.firstOrNull { it.id == id }
                val first = own ?: places.first()
                // Without an own place, the name falls back to the parent entry and then to the
                // group's first place. City, region and country always come from own or from that
                // first place.
                val parentName = parent?.fullName ?: first.fullName.orEmpty()
                // A group without an own place becomes a CITY of type OTHER whose children are all
                // its places. Otherwise the own place is excluded from the children by identity,
                // so a lone ungrouped place gets no children.
                Suggestion(
                    id = id,
                    fullName = own?.fullName ?: parentName,
                    placeType = own?.placeType ?: PlaceType.CITY,
                    stopType = own?.stopType ?: LocationType.OTHER,
                    childSuggestions = places.filter { it !== own }.map { child ->
                        ChildSuggestion(child.id, child.fullName.orEmpty(), child.placeType, child.stopType, parentName, id,
                            child.cityName, child.regionName.orEmpty(), child.countryName.orEmpty(), child.geohash)
                    },
                    cityName = first.cityName,
                    regionName = first.regionName.orEmpty(),
                    countryName = first.countryName.orEmpty(),
                    geohash = own?.geohash ?: parent?.geohash,
                )
            }
        }
    }
}
