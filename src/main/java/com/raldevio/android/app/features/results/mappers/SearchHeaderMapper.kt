/*
 * Builds the results header from search parameters plus a flag that selects the return leg. With
 * the flag true, the header runs from destination to origin on the return date; otherwise it runs
 * from origin to destination on the departure date. Both branches share the plural passenger label
 * and count.
 */
package com.raldevio.android.app.features.results.mappers

import app.di4.CheckoutStrings
import app.functions.Mapper
import app.model2.ResultsHeaderUIModel
import app.resources3.ResourceProvider
import app.time.BaseDateFormatter
import com.raldevio.android.api.network.models.enums.PlaceType
import com.raldevio.android.domain.models.SearchLocation
import com.raldevio.android.domain.models.SearchParameters

class SearchHeaderMapper(
    private val headerDateFormatter: BaseDateFormatter,
    private val resources: ResourceProvider
) : Mapper<Pair<SearchParameters, Boolean>, ResultsHeaderUIModel> {
    override fun map(objectToMap: Pair<SearchParameters, Boolean>): ResultsHeaderUIModel {
        val searchParameters = objectToMap.first
        // When this flag is true, returnDate must be set, because !! throws NullPointerException
        // on null.
        if (objectToMap.second) {
            val location1 = searchParameters.destination.toDisplayName()
            val location2 = searchParameters.origin.toDisplayName()
            val departureDate = headerDateFormatter.formatZonedDateTime(searchParameters.returnDate!!)
            // The passenger count picks the plural form of the quantity string and is also passed
            // on as a plain number; for example, two passengers give the plural form and a
            // passengersCount of 2.
            val passengers = resources.getQuantityString(CheckoutStrings.passengersLabel, searchParameters.passengers.size)
            val passengersCount = searchParameters.passengers.size
            return ResultsHeaderUIModel(location1, location2, departureDate, passengers, passengersCount)
        } else {
            val location1 = searchParameters.origin.toDisplayName()
            val location2 = searchParameters.destination.toDisplayName()
            val departureDate = headerDateFormatter.formatZonedDateTime(searchParameters.departureDate)
            val passengers = resources.getQuantityString(CheckoutStrings.passengersLabel, searchParameters.passengers.size)
            val passengersCount = searchParameters.passengers.size
            return ResultsHeaderUIModel(location1, location2, departureDate, passengers, passengersCount)
        }
    }

    /**
     * City places show cityName and other full locations show locationName, while any
     * SearchLocation that is not a FullLocation yields an empty name.
     */
    private fun SearchLocation.toDisplayName(): String =
        when (this) {
            is SearchLocation.FullLocation -> {
                if (type == PlaceType.CITY)
                    cityName
                else
                    locationName
            }
            else -> ""
        }
}
