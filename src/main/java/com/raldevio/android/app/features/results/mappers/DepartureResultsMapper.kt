/*
 * Builds one AnnotationStyles result row for each searched trip in an XDepartures response,
 * keeping the order of departures.trips. For each trip it reads the first leg's schedule, price,
 * operators, ticket types, transfers and fare options. It formats these through the injected date
 * formatters and the ResourceProvider. Promo and decoration text come from trip annotations chosen
 * by pickAnnotation. The round-trip flag is read from the shared SearchSessionStore and the
 * current time from the DateTimeService provider; a zero passenger count is logged and mapping
 * continues.
 */
package com.raldevio.android.app.features.results.mappers

import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.ClassFareOptions
import com.raldevio.android.domain.models.Operator
import com.raldevio.android.domain.models.PolicyFee
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripAnnotation
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.XDepartures
import javax.inject.Provider
import app.format5.formatDurationShort
import app.logging.Logger
import app.functions.Mapper
import app.presentation.terms.annotationStyle
import app.presentation.terms.annotationTitle
import app.presentation.terms.pickAnnotation
import app.presentation.terms.promoPriceLabel
import pricing.PriceFormatter
import app.search.SearchSessionStore
import app.ui.extensions.AgeLabels
import shared.mapToAnnotation
import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.time.daysBetweenNonNegative
import app.model2.AnnotationStyles
import app.model2.JourneyInfo
import app.model2.ScheduleInfo

class DepartureResultsMapper(
        private val searchFlowRepository: SearchSessionStore,
        private val timeFormatter: BaseDateFormatter,
        private val dateDayOfWeekFormatter: BaseDateFormatter,
        private val resources: ResourceProvider,
        private val dateTimeService: Provider<DateTimeService>,
        private val logger: Provider<Logger>
) : Mapper<Any?, Any?> {

    override fun map(o: Any?): Any? =
            mapDepartures(o as XDepartures)

    /**
     * Returns null when pickAnnotation finds nothing in the leg's fare-option annotations followed
     * by the first trip leg's own annotations. Otherwise it returns the chosen annotation's style
     * and its resource-based title.
     */
    private fun buildAnnotationInfo(trip: SearchedTrip, legId: Int): AnnotationStyles.FareDecoration? {
        val options = trip.getFaresSortedByPrice(legId)
        val annotations = options.flatMap { it.annotations } + trip.trip.legs[0].annotations
        val tripAnnotation = annotations.pickAnnotation() ?: return null

        return AnnotationStyles.FareDecoration(
                label = tripAnnotation.annotationStyle(),
                text = tripAnnotation.annotationTitle(resources)
        )
    }

    /**
     * Gives the days from departure to arrival as computed by daysBetweenNonNegative, or 0 when
     * the arrival time is missing. A result above 0 turns on the arrival-day label in
     * mapDepartures.
     */
    private fun getLegDuration(leg: TripLeg): Int {
        return leg.arrivalTime?.let { leg.departureTime.daysBetweenNonNegative(it) } ?: 0
    }

    /**
     * Returns promo price text only when the picked annotation is a TripAnnotation.Promo,
     * otherwise null. It builds the same combined annotation list as buildAnnotationInfo, so both
     * methods agree on which annotation is shown.
     */
    private fun getPromoMessage(trip: SearchedTrip, legId: Int, isRoundTrip: Boolean): String? {
        val options = trip.getFaresSortedByPrice(legId)
        val annotations = options.flatMap { it.annotations }
        val annotationsInOrder = annotations + trip.trip.legs[0].annotations
        val tripAnnotation = annotationsInOrder.pickAnnotation() ?: return null
        // There can be more than one ClassFareOptions, for example if you have three different fares for the same trip
        // We pick the fare that has the annotation we are going to display (we pick the first one)
        val options1 = options.firstOrNull { it.annotations.contains(tripAnnotation) } ?: options.first()
        return if (tripAnnotation is TripAnnotation.Promo) {
            tripAnnotation.promoPriceLabel(trip, options1, legId, isRoundTrip)
        } else null
    }

    /**
     * True when at least one refund policy across all fare options allows some refund and has a
     * known fee. NO_REFUND policies and Unknown fees never count, and an empty list gives false.
     */
    private fun hasRefundableFare(options: List<ClassFareOptions>): Boolean {
        return options.flatMap { it.terms.refundPolicies }
                .any { it.type != RefundPolicyType.NO_REFUND && it.fee !is PolicyFee.Unknown }
    }

    /**
     * Each trip is mapped on its own with no state shared between rows; an empty trips list yields
     * an empty list.
     */
    fun mapDepartures(departures: XDepartures): List<AnnotationStyles> {
        val trips = mutableListOf<AnnotationStyles>()
        for (searchedTrip in departures.trips) {
            // Collects the operators of all segments and removes duplicates by id, keeping the
            // first occurrence. Segment order therefore decides which two are shown. Example:
            // segments run by A, B, A, C give operators A, B, C.
            val operatorsPerLeg = searchedTrip.listOfAllSegments.map { it.operator }
            val uniqueOperatorList = operatorsPerLeg
                    .distinctBy { it.id }
            val operators: List<Operator> = uniqueOperatorList

            // Only the first leg is mapped. legId comes from searchedTrip.legs while the schedule
            // leg comes from searchedTrip.trip.legs, and first() throws NoSuchElementException on
            // an empty list.
            val legId = searchedTrip.legs.first().id
            val classFares = searchedTrip.getBaseFareOption(legId)
            val passengerCount = searchedTrip.numberOfPassengers
            // A zero passenger count is only logged with NoPriceInfoPerPassenger. The row is still
            // built, and the availability checks below receive 0.
            if (passengerCount == 0) {
                logger.get().logError(
                        "DepartureResultsUIModelMapper",
                        NoPriceInfoPerPassenger,
                        NoPriceInfoPerPassenger.message!!
                )
            }

            val leg = searchedTrip.trip.legs.first()

            // Uses the base fare option's full prices; the departures flag decides whether fees
            // are left out of the displayed total.
            val price = classFares.fullPrices.totalForDisplay(departures.showTicketPriceWithoutFees)

            val originSchedule = ScheduleInfo(
                    cityName = leg.originLocation.city?.name ?: "",
                    locationName = leg.originLocation.name,
                    date = leg.departureTime,
                    formattedTime = timeFormatter.formatZonedDateTime(leg.departureTime)
            )

            val destinationSchedule = ScheduleInfo(
                    cityName = leg.destinationLocation.city?.name ?: "",
                    locationName = leg.destinationLocation.name,
                    date = leg.arrivalTime,
                    formattedTime = leg.arrivalTime?.let { timeFormatter.formatZonedDateTime(it) }
            )
            // The label is set only when the arrival is known and getLegDuration is above 0. For
            // example, a duration of 2 fills arrivalDay with the arrival date formatted by
            // dateDayOfWeekFormatter.
            val tvSameDayLabel = if (leg.arrivalTime != null && getLegDuration(leg) > 0) {
                resources.getFormattedString(ResourceIds.arrivalDay, dateDayOfWeekFormatter.formatZonedDateTime(leg.arrivalTime!!))
            } else null
            val formattedPrice = PriceFormatter.formatPrice(price.amount, price.currency, 0)

            val isRoundTrip = searchFlowRepository.isRoundTrip
            val tripPromoMessage = getPromoMessage(searchedTrip, leg.id, isRoundTrip)

            // At most two operators get an OperatorInfo; the rest are summarized in
            // remainingOperators. Example: five distinct operators give two entries and
            // additionalOperators formatted with 3.
            val operatorInfos = operators.take(2).map { operator ->
                JourneyInfo.OperatorInfo(
                        id = operator.id,
                        name = operator.displayName,
                        logoUrl = operator.logoUrl
                )
            }

            val fareClassesWithEnoughAvailability =
                    searchedTrip.getClassNamesWithEnoughAvailability(legId, passengerCount)
            val remainingOperators = if (operators.size > 2) {
                resources.getFormattedString(ResourceIds.additionalOperators, operators.size - 2)
            } else {
                null
            }

            // A null duration stays null and is passed as is to formatDurationShort.
            val durationInMinutes = leg.duration?.toDouble()
            val forDisplay = formatDurationShort(resources, durationInMinutes)

            val hasEnoughAvailabilityForPassengersSelected = AgeLabels.hasEnoughSeats(searchedTrip.availableSeatsConsideringAllFares, passengerCount)

            val ticketTypes = leg.ticketTypesAcceptedForAllSegments
            // An e-ticket is reported when the leg accepts ETICKET or SUPPLIER_EMAIL for all
            // segments.
            val acceptEticket = ticketTypes.contains(TicketType.ETICKET) ||
                    ticketTypes.contains(TicketType.SUPPLIER_EMAIL)
            val isBookOnExternal = searchedTrip.isBookOnExternal

            val vehicleTypes = leg.vehicleTypes.toList()

            val nbTransfers = leg.transferCount
            // Transfer text is built only for at least one transfer, with nbTransfers choosing the
            // plural form.
            val transfers = if (nbTransfers > 0) {
                resources.getQuantityString(
                        CheckoutStrings.transfers, nbTransfers
                )
            } else {
                null
            }
            // Only the fare options of the first entry in classFareOptionsPerLeg are checked;
            // values.first() throws on an empty map.
            val hasRefundableFare = hasRefundableFare(searchedTrip.classFareOptionsPerLeg.values.first())

            val fareDecoration = buildAnnotationInfo(searchedTrip, leg.id)

            val numberOfTickets = searchedTrip.getNumberOfFaresWithEnoughAvailability(passengerCount)

            // The alert is active when any outage annotation applies at the current time for this
            // leg's departure. any stops at the first match, so now() is read once for each
            // annotation checked.
            val isContentAlertActive = searchedTrip.outageRelatedAnnotations.any {
                it.isApplicableToResults(dateTimeService.get().now(), leg.departureTime)
            }

            // Built from the whole per-leg fare map, not just the first leg's options.
            val departureAnnotationsFareRules = searchedTrip.classFareOptionsPerLeg.mapToAnnotation(resources)

            val trip = AnnotationStyles(
                    id = searchedTrip.trip.id,
                    originSchedule = originSchedule,
                    destinationSchedule = destinationSchedule,
                    dayStringRes = tvSameDayLabel,
                    cheapestPrice = price,
                    formattedPrice = formattedPrice,
                    formattedPromoPrice = tripPromoMessage,
                    operatorsInformation = operatorInfos,
                    fareClassesWithEnoughAvailability = fareClassesWithEnoughAvailability,
                    remainingOperators = remainingOperators,
                    durationInMinutes = durationInMinutes,
                    formattedDuration = forDisplay,
                    isTravelQuantityAllowed = hasEnoughAvailabilityForPassengersSelected,
                    hasETicket = acceptEticket,
                    isBookOnExternal = isBookOnExternal,
                    vehicleTypes = vehicleTypes,
                    numberOfTransfers = nbTransfers,
                    formattedTransfers = transfers,
                    anyRefundableFare = hasRefundableFare,
                    fareDecorationLabel = fareDecoration,
                    numberOfTickets = numberOfTickets,
                    isContentAlertActive = isContentAlertActive,
                    departureAnnotations = departureAnnotationsFareRules
            )

            trips.add(trip)
        }
        return trips
    }
}
