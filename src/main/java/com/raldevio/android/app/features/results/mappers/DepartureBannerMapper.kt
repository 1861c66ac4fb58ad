/*
 * Builds the banners shown above departure results from an XDepartures value. map adds them in a
 * fixed order: first an ANTT info box carrying the purchase base URL when flagged. Then, only once
 * results are complete, it adds either an alternative-locations banner or at most one outage
 * banner, followed by an optional filter-by-class banner. The outage path runs
 * buildTripOutageBanner, which groups applicable outage annotations by id across trips.
 * createOutageBanner and buildOutageMessage then choose the title, image and text when a single
 * outage applies. Each dependency is a Provider, resolved with get() where it is used.
 */
package com.raldevio.android.app.features.results.mappers

import javax.inject.Provider
import app.di4.ResourceIds
import app.image.Image
import app.functions.Mapper
import app.model2.BannerFilter
import app.model2.BannerModel
import app.model2.BannerSeverity
import app.model2.BannerType
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.search.PurchaseUrlFactory
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripAnnotation
import com.raldevio.android.domain.models.XDepartures

/**
 * Maps XDepartures to list of BannerModel
 */
class DepartureBannerMapper(
    private val resources: Provider<ResourceProvider>,
    private val pubwebRepository: Provider<PurchaseUrlFactory>,
    private val dateTimeService: Provider<DateTimeService>,
    private val dateTimeFormatter: Provider<BaseDateFormatter>,
    private val appPreferences: Provider<PreferencesStore>
) : Mapper<XDepartures, List<BannerModel>> {

    override fun map(objectToMap: XDepartures): List<BannerModel> {
        val banners = mutableListOf<BannerModel>()

        // This check ignores isComplete, so the info box is added even when isComplete is false.
        if (objectToMap.shouldShowBrazilAnttBanner) {
            banners.add(
                BannerModel.AnttInfoBoxUIModel(pubwebRepository.get().getBaseUrl())
            )
        }

        // Every other banner waits for isComplete, so an incomplete result set yields at most the
        // ANTT box.
        if (objectToMap.isComplete) {
            // Alternative locations and outages exclude each other: when alternative locations are
            // present, trip outages are not examined at all.
            if (objectToMap.containsAlternativeLocations) {
                banners.add(
                    BannerModel.FullBannerUIModel(
                        bannerType = BannerType.ALTERNATIVE_LOCATIONS,
                        image = Image.ResourceImage(ColorIds.iconAlternativeLocations),
                        title = resources.get().getString(ResourceIds.alternativeLocationsTitle),
                        description = resources.get().getString(ResourceIds.alternativeLocationsMessage),
                        severity = BannerSeverity.INFORMATIVE
                    )
                )
            } else {
                buildTripOutageBanner(objectToMap.trips)?.let { banners.add(it) }
            }

            // This banner has an empty description, carries the FILTER_BY_CLASS button and, unlike
            // the other banners, allows dismissal.
            if (appPreferences.get().isFilterByClassBannerShown) {
                banners.add(
                    BannerModel.FullBannerUIModel(
                        bannerType = BannerType.FILTER_BY_CLASS,
                        image = Image.ResourceImage(ColorIds.iconFilterByClass),
                        title = resources.get().getString(ResourceIds.filterByClassTitle),
                        description = "",
                        severity = BannerSeverity.INFORMATIVE,
                        button = BannerFilter.FILTER_BY_CLASS,
                        shouldAllowDismiss = true
                    )
                )
            }
        }

        return banners
    }

    /**
     * Builds a single outage banner for the outages that apply to the trips: a specific one when
     * exactly one outage applies, a generic one otherwise. Will return null if no outages
     * apply to any of the trips
     */
    private fun buildTripOutageBanner(trips: List<SearchedTrip>): BannerModel.FullBannerUIModel? {
        // Keeps the first annotation seen for each id, so later trips carrying the same id don't
        // replace it; the single-outage lookup below reads from this map.
        val outageRelatedAnnotationsMap: MutableMap<String, TripAnnotation.OutageRelated> = mutableMapOf()

        // Yields one (annotation, operators) pair per applicable annotation per trip, then groups
        // the operator lists by annotation id and merges them. Example: trip A run by X and Y and
        // trip B run by Y both carry applicable id o1, which gives o1 to [[X,Y],[Y]], flattened
        // and made distinct to [X,Y].
        val affectedOperatorsMap: Map<String, List<Operator>> = trips.flatMap { trip ->
            if (trip.outageRelatedAnnotations.isEmpty()) {
                emptyList<Pair<TripAnnotation.OutageRelated, List<Operator>>>()
            } else {
                val operatorsForTrip = trip.trip.listOfAllSegments
                    .map { it.operator }
                    .distinct()
                // A trip with outage annotations needs at least one leg and one segment, since
                // first() throws NoSuchElementException on an empty list.
                val travelDate = trip.trip.legs.first().segments.first().departureDate

                // Only annotations applicable at the current time for this travel date count; a
                // trip whose annotations all fail this check contributes nothing.
                trip.outageRelatedAnnotations
                    .filter { it.isApplicableToResults(dateTimeService.get().now, travelDate) }
                    .map {
                        if (!outageRelatedAnnotationsMap.containsKey(it.id)) {
                            outageRelatedAnnotationsMap[it.id] = it
                        }
                        it to operatorsForTrip
                    }
            }
        }
        .groupBy({ it.first.id }, { it.second })
        .mapValues { (_, operators) -> operators.flatten().distinct() }

        // One distinct annotation id gets a specific banner, while two or more ids collapse into
        // the generic banner.
        return when {
            affectedOperatorsMap.isEmpty() -> null

            affectedOperatorsMap.size == 1 -> {
                val entry = affectedOperatorsMap.entries.first()
                // Every key of affectedOperatorsMap was put into outageRelatedAnnotationsMap while
                // the pairs were built, so this lookup finds a value.
                val outageRelatedAnnotation = outageRelatedAnnotationsMap[entry.key]!!
                createOutageBanner(outageRelatedAnnotation, entry.value)
            }

            else -> createGenericOutageBanner()
        }
    }

    private fun createOutageBanner(
        outageRelatedAnnotation: TripAnnotation.OutageRelated,
        affectedOperators: List<Operator>
    ): BannerModel.FullBannerUIModel {
        val resources = resources.get()

        // Only ServiceDisruption has a cause; other annotation kinds cast to null and fall to the
        // else branch, where TechnicalOutage and SourceMaintenance get the technical title.
        val title = when ((outageRelatedAnnotation as? TripAnnotation.ServiceDisruption)?.cause) {
            ServiceDisruptionCause.STRIKE -> {
                resources.getString(ResourceIds.outageTitleStrike)
            }
            ServiceDisruptionCause.WEATHER -> {
                resources.getString(ResourceIds.outageTitleWeather)
            }
            ServiceDisruptionCause.PERMANENTLY -> {
                // A permanent disruption uses its own title only when a single operator is
                // affected; with several operators it falls back to the default title.
                if (affectedOperators.size == 1) {
                    resources.getString(ResourceIds.outageTitlePermanentSingleOperator)
                } else {
                    resources.getString(ResourceIds.outageTitleDefault)
                }
            }
            else -> {
                if (outageRelatedAnnotation is TripAnnotation.TechnicalOutage ||
                    outageRelatedAnnotation is TripAnnotation.SourceMaintenance
                ) {
                    resources.getString(ResourceIds.outageTitleTechnical)
                } else {
                    resources.getString(ResourceIds.outageTitleDefault)
                }
            }
        }

        // The operator logo is used only when exactly one operator is affected and its logoUrl is
        // not empty; otherwise the outage icon is used. In the [X,Y] example this gives the icon.
        val image = affectedOperators
            .takeIf { it.size == 1 }
            ?.first()
            ?.logoUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { Image.UrlImage(it) }
            ?: Image.ResourceImage(ColorIds.iconOutage)

        // Unlike the generic banner, the specific one carries the annotation's moreInfoUrl; both
        // offer the FILTER_UNAVAILABLE button.
        return BannerModel.FullBannerUIModel(
            bannerType = BannerType.OUTAGE,
            image = image,
            title = title,
            description = buildOutageMessage(outageRelatedAnnotation, affectedOperators),
            severity = BannerSeverity.WARNING,
            url = outageRelatedAnnotation.moreInfoUrl,
            button = BannerFilter.FILTER_UNAVAILABLE
        )
    }

    private fun createGenericOutageBanner(): BannerModel.FullBannerUIModel {
        val resources = resources.get()
        return BannerModel.FullBannerUIModel(
            bannerType = BannerType.OUTAGE,
            image = Image.ResourceImage(ColorIds.iconOutage),
            title = resources.getString(ResourceIds.outageTitleDefault),
            description = resources.getString(ResourceIds.outageMessageDefault),
            severity = BannerSeverity.WARNING,
            button = BannerFilter.FILTER_UNAVAILABLE,
        )
    }

    private fun buildOutageMessage(
        outageRelatedAnnotation: TripAnnotation.OutageRelated,
        affectedOperators: List<Operator>
    ): String {
        val resources = resources.get()
        val dateTimeFormatter = dateTimeFormatter.get()

        // Branches are tried from top to bottom, so naming a single operator wins over showing
        // only an end time. Example: a non-permanent outage with endsAt set and operators [X,Y]
        // skips the first three branches and gives the until message with the formatted end time
        // alone. With operators [X], it would name X and the end time instead.
        return when {
            outageRelatedAnnotation is TripAnnotation.ServiceDisruption &&
                outageRelatedAnnotation.cause == ServiceDisruptionCause.PERMANENTLY &&
                affectedOperators.size == 1 ->
            {
                resources.getFormattedString(
                    ResourceIds.outageMessagePermanentOperator,
                    affectedOperators.first().displayName
                )
            }

            outageRelatedAnnotation.endsAt != null &&
                affectedOperators.size == 1 ->
            {
                resources.getFormattedString(
                    ResourceIds.outageMessageOperatorUntil,
                    affectedOperators.first().displayName,
                    dateTimeFormatter.formatZonedDateTime(outageRelatedAnnotation.endsAt!!)
                )
            }

            affectedOperators.size == 1 -> {
                resources.getFormattedString(
                    ResourceIds.outageMessageOperator,
                    affectedOperators.first().displayName
                )
            }

            outageRelatedAnnotation.endsAt != null -> {
                resources.getFormattedString(
                    ResourceIds.outageMessageUntil,
                    dateTimeFormatter.formatZonedDateTime(outageRelatedAnnotation.endsAt!!)
                )
            }

            else -> resources.getString(ResourceIds.outageMessageDefault)
        }
    }
}
