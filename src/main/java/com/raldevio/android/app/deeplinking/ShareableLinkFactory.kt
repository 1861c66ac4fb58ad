/*
 * Builds shareable website links for a bus search, or for one chosen trip within a search, and
 * returns null when the origin or destination id can't be found. Both public entry points get a
 * supported locale tag and call buildShareUrl for the base link. Only when withTracking is set do
 * they pass the result through appendTrackingParams. buildShareUrl assembles the path, the dates
 * and the trip-specific parameters. It calls passengerQuery to turn the passenger list into count
 * and age parameters.
 */
package com.raldevio.android.app.deeplinking

import android.net.Uri
import com.raldevio.android.api.network.models.enums.PassengerCategory
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.models.SearchedTrip
import deeplink.DeeplinkUrlFactory
import app.device.LocaleProvider
import app.logging.Logger
import app.money.LocaleUtils
import app.time.BaseDateFormatter

internal class ShareableLinkFactory(
    private val dateTimeFormatter: BaseDateFormatter,
    private val localeProvider: LocaleProvider,
    private val logger: Logger
) : DeeplinkUrlFactory {

    override fun createTripLink(
        trip: SearchedTrip,
        searchParameters: SearchParameters,
        campaign: String?,
        withTracking: Boolean
    ): String? {
        // The locale tag becomes the first path segment of the link, before the results path.
        val locale = LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale())

        // A null base returns null directly, so tracking parameters are never added to a missing
        // link.
        val base = buildShareUrl(searchParameters, locale, trip) ?: return null

        return if (withTracking) {
            appendTrackingParams(base, campaign)
        } else {
            base
        }
    }

    override fun createSearchLink(
        searchParameters: SearchParameters,
        campaign: String?,
        withTracking: Boolean
    ): String? {
        val locale = LocaleUtils.getSupportedLocaleTag(localeProvider.getLocale())

        // Passing no trip leaves out the leg card id and the selection drawer parameters.
        val base = buildShareUrl(searchParameters, locale, null) ?: return null

        return if (withTracking) {
            appendTrackingParams(base, campaign)
        } else {
            base
        }
    }

    private fun buildShareUrl(
        parameters: SearchParameters,
        localeTag: String,
        trip: SearchedTrip?
    ): String? {
        // The geoId from the search parameters wins. The first leg's city is used only when a trip
        // is passed, and first() requires its legs list, if present, to be non-empty.
        val originId = parameters.origin.geoId ?: trip?.trip?.legs?.first()?.originLocation?.city
        val destinationId =
            parameters.destination.geoId ?: trip?.trip?.legs?.first()?.destinationLocation?.city
        if (originId == null || destinationId == null) {
            val exception = OriginOrDestinationIdMissingException

            logger.logError("ShareableLinkFactory", exception, exception.message!!)

            return null
        }

        val departureDate = dateTimeFormatter.formatZonedDateTime(parameters.departureDate)
        val returnDate =
            parameters.returnDate?.let { dateTimeFormatter.formatZonedDateTime(it) }

        return StringBuilder("https://www.raldevio.com").apply {
            append("/$localeTag")
            append("/bus-schedules-results")
            append("/$originId")
            append("/$destinationId")
            // The outbound date opens the query with "?", so every later parameter, including the
            // passenger and tracking ones, must begin with "&".
            append("?outbound_date=$departureDate")
            append(passengerQuery(parameters))
            returnDate?.let {
                append("&return_date=$returnDate")
            }
            trip?.let {
                append("&leg_card_id=${Uri.encode(it.legCardId)}")
                append("&view=results&open_drawer=selection-options")
            }
        }.toString()
    }

    /**
     * Groups are always written in the order adults, seniors, children, whatever order the
     * passengers come in, and a group with a count of zero is left out. For two adults and one
     * youth aged 8 this gives "&<ADULTS key>=2&<CHILDREN key>=1&<CHILD_AGES key>=8". An empty
     * passenger list gives an empty string.
     */
    private fun passengerQuery(parameters: SearchParameters): String {
        var adults = 0
        var children = 0
        var seniors = 0

        val childAges = mutableListOf<String>()
        val seniorAges = mutableListOf<String>()

        parameters.passengers.forEach { passenger ->
            when (passenger.category) {
                PassengerCategory.ADULT -> adults++
                PassengerCategory.YOUTH -> {
                    // Youth and senior passengers must carry a non-null age. Ages are collected in
                    // passenger order and joined with commas.
                    children++
                    childAges.add(passenger.age!!.toUByte().toString())
                }
                PassengerCategory.SENIOR -> {
                    seniors++
                    seniorAges.add(passenger.age!!.toUByte().toString())
                }
            }
        }

        return StringBuilder().apply {
            if (adults != 0) {
                append("&${PassengerQueryKey.ADULTS.key}=")
                append(adults)
            }

            if (seniors != 0) {
                append("&${PassengerQueryKey.SENIORS.key}=")
                append(seniors)

                append("&${PassengerQueryKey.SENIOR_AGES.key}=")
                seniorAges.joinToString(",").let(this::append)
            }

            if (children != 0) {
                append("&${PassengerQueryKey.CHILDREN.key}=")
                append(children)

                append("&${PassengerQueryKey.CHILD_AGES.key}=")
                childAges.joinToString(",").let(this::append)
            }
        }.toString()
    }

    /**
     * Adds a fixed source and medium, and a campaign only when one is given. The campaign text is
     * appended without encoding.
     */
    private fun appendTrackingParams(url: String, campaign: String?): String {
        return StringBuilder(url).apply {
            append("&utm_source=", "raldevio")
            append("&utm_medium=", "android")
            campaign?.let { append("&utm_campaign=", campaign) }
        }.toString()
    }
}
