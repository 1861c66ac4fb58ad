/*
 * Turns search suggestions into the flat row list that SuggestionsAdapter shows, and formats each
 * row's distance to the user. The two internal functions are thin entry points that delegate to
 * private helpers. mapSuggestions builds the rows and calls formatRegion for each city's second
 * line. buildDistanceText picks a localized string by unit and size.
 */
package search.adapters

import android.content.res.Resources
import app.di4.ResourceIds
import app.format5.formatTrimmedDecimal
import app.ui.extensions.StopTypeMapper
import com.raldevio.android.api.network.models.enums.DistanceUnit
import com.raldevio.android.domain.models.search.Distance
import com.raldevio.android.domain.models.search.Suggestion
import app.ui.components.ColorIds
import search.adapters.SuggestionsAdapter.SuggestionAdapterItem

/**
 * Returns null when there is no distance, which the view holders take as the signal to hide the
 * distance view.
 */
internal fun formatDistance(resources: Resources, distance: Distance?): String? =
    buildDistanceText(resources = resources, distance = distance)

/**
 * Keeps the order of the input: each city's rows come out in the same order as the suggestions
 * list and their children.
 */
internal fun buildSuggestionItems(
    suggestions: List<Suggestion>,
    isOriginAdapter: Boolean
): List<SuggestionsAdapter.SuggestionAdapterItem> =
    mapSuggestions(suggestions = suggestions, isOriginAdapter = isOriginAdapter)

/**
 * Joins the parts with ", " after dropping a blank region and any null part. Region "Bavaria" with
 * country "Germany" gives "Bavaria, Germany"; a blank region gives just "Germany".
 */
private fun formatRegion(suggestion: Suggestion): String =
    listOfNotNull(
        suggestion.regionName.takeIf { !it.isBlank() },
        suggestion.countryName,
    ).joinToString(separator = ", ")

/**
 * The when is used as an expression over the enum with no else branch, so a new DistanceUnit will
 * not compile until it gets its own branch here.
 */
private fun buildDistanceText(resources: Resources, distance: Distance?): String? =
    distance?.let {
        when (distance.unit) {
            DistanceUnit.KILOMETERS -> {
                // Values below 1 show a fixed "under one" string with no number; 0.4 km takes that
                // branch, while 12.5 km is formatted with one decimal into the km string.
                if (distance.distance < 1) {
                    resources.getString(ResourceIds.distanceUnderOneKm)
                } else {
                    val formattedDistance = formatTrimmedDecimal(distance.distance, decimals = 1)
                    resources.getString(ResourceIds.distanceKm, formattedDistance)
                }
            }

            DistanceUnit.MILES -> {
                if (distance.distance < 1) {
                    resources.getString(ResourceIds.distanceUnderOneMile)
                } else {
                    val formattedDistance = formatTrimmedDecimal(distance.distance, decimals = 1)
                    resources.getString(ResourceIds.distanceMiles, formattedDistance)
                }
            }
        }
    }

// Origin lists show a city without stops as a header and otherwise its stops as headers;
// other lists show the city header followed by its stops as inner rows.
private fun mapSuggestions(
    suggestions: List<Suggestion>,
    isOriginAdapter: Boolean
): List<SuggestionsAdapter.SuggestionAdapterItem> =
    buildList {
        // Example: a city with two stops gives two header rows in an origin list. In any other
        // list it gives three rows: one city header and two inner rows.
        suggestions.forEach { suggestion ->
            if (isOriginAdapter && suggestion.childSuggestions.isEmpty()) {
                val headerEntry = SuggestionAdapterItem.HeaderSuggestion(
                    name = suggestion.cityName,
                    regionAndCountry = formatRegion(suggestion),
                    iconResId = ColorIds.iconPlace,
                    distanceToUser = suggestion.distanceToUser,
                    searchLocation = suggestion.toSearchLocation(),
                )
                add(headerEntry)
            } else {
                // This branch is reached in origin lists only when the city has stops, so the city
                // itself is left out there and only its stops appear.
                if (!isOriginAdapter) {
                    val headerEntry = SuggestionAdapterItem.HeaderSuggestion(
                        name = suggestion.cityName,
                        regionAndCountry = formatRegion(suggestion),
                        iconResId = ColorIds.iconPlace,
                        distanceToUser = suggestion.distanceToUser,
                        searchLocation = suggestion.toSearchLocation(),
                    )
                    add(headerEntry)
                }

                suggestion.childSuggestions.forEach { childSuggestion ->
                    if (isOriginAdapter) {
                        // In origin lists each stop is a header row whose second line is its city
                        // name, and its icon comes from the stop type.
                        val childEntry = SuggestionAdapterItem.HeaderSuggestion(
                            name = childSuggestion.fullName,
                            regionAndCountry = childSuggestion.cityName,
                            iconResId = StopTypeMapper.iconResId(childSuggestion.stopType),
                            distanceToUser = childSuggestion.distanceToUser,
                            searchLocation = childSuggestion.toSearchLocation(),
                        )
                        add(childEntry)
                    } else {
                        // Inner rows have no second text line; they show only the stop name, its
                        // icon and its distance.
                        val childEntry = SuggestionAdapterItem.InnerSuggestion(
                            name = childSuggestion.fullName,
                            iconResId = StopTypeMapper.iconResId(childSuggestion.stopType),
                            distanceToUser = childSuggestion.distanceToUser,
                            searchLocation = childSuggestion.toSearchLocation(),
                        )
                        add(childEntry)
                    }
                }
            }
        }
    }
