/*
 * Turns a TripAndFares into the trip details screen model. map walks the trip's legs by position:
 * each leg takes its header from tripHeaderMapper at the same index. Each segment is built by
 * mapSegment, using the fare stored for its leg id. The leg's itinerary comes from mapLeg.
 * mapSegment gathers amenities, policies, requirements and a bus seat map from mapSeatSelection.
 * mapLeg times every segment and stop against the leg's first departure, and adds notices between
 * segments through buildTransferInfo.
 */
package com.raldevio.android.app.features.results.mappers

import com.raldevio.android.core.firely.RemoteConfigs
import app.device.LocaleProvider
import app.di4.ResourceIds
import app.format5.formatDurationFull
import app.format5.formatDurationShort
import app.logging.Logger
import app.functions.Mapper
import unnamed.toAmenityItem
import app.model2.AmenityUIModel
import app.model2.BoardingRequirementsUIModel
import app.model2.LabelUIModel
import com.raldevio.android.domain.models.enums.BookingRequirement
import unnamed.SeatType as CellType
import app.model2.ItineraryLeg
import app.model2.ItinerarySegmentUIModel
import app.model2.ItineraryStopUIModel
import app.model2.ItineraryUIModel
import app.model2.JourneyInfo
import app.model2.LuggagePolicyUIModel
import app.model2.SeatSelectionVehicleCellUIModel
import app.model2.SeatSelectionVehicleFloorUIModel
import app.model2.StopScheduleUIModel
import app.model2.TripDurationCategory
import app.presentation.terms.buildCustomDisclaimers
import app.presentation.terms.exchangePolicyItems
import app.presentation.terms.refundPolicySections
import app.prefs2.PreferencesStore
import app.resources3.ResourceProvider
import app.snackbar.TransportMode
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.time.daysBetweenNonNegative
import app.time.isSameDay
import app.time.minutesBetween
import app.ui.components.VehicleStrings
import com.raldevio.android.api.network.models.VehicleCellResponse
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.api.network.models.enums.DriverPosition
import com.raldevio.android.api.network.models.udm.SegmentVehicleResponse
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.app.features.results.models.TripSegmentUIModel
import com.raldevio.android.app.managers.CoroutineDownloader
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BoardingRequirements
import com.raldevio.android.domain.models.ClassAndFare
import com.raldevio.android.domain.models.LuggagePolicy
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.TripLeg
import com.raldevio.android.domain.models.TripSegment
import com.raldevio.android.domain.models.TripStop
import com.raldevio.android.domain.models.serviceName
import com.raldevio.android.domain.models.serviceNumber
import com.raldevio.android.domain.models.supportsSeatSelection
import com.google.android.gms.maps.model.LatLng
import java.time.ZonedDateTime
import java.util.Comparator

/**
 * Every collaborator is a constructor val and the class declares no mutable fields. The currency
 * and the current time are read fresh on each map call.
 */
class TripDetailsMapper(

    private val tripHeaderMapper: Mapper<TripAndFares, List<JourneyInfo>>,
    private val boardingRequirementsMapper: Mapper<BoardingRequirements?, BoardingRequirementsUIModel>,
    private val luggagePoliciesMapper: Mapper<LuggagePolicy?, LuggagePolicyUIModel>,
    private val vehicleFloorMapper: Mapper<VehicleFloorResponse, SeatSelectionVehicleFloorUIModel>,
    private val vehicleCellMapper: Mapper<VehicleCellResponse, SeatSelectionVehicleCellUIModel>,
    private val bookingRequirementsAsTermsItemMapper: Mapper<List<BookingRequirement>, List<LabelUIModel>>,
    private val stopTimeFormatter: BaseDateFormatter,
    private val itineraryDayAfterFormatter: BaseDateFormatter,
    private val dateDayOfWeekFormatter: BaseDateFormatter,
    private val googleServicesManager: CoroutineDownloader,
    private val remoteConfigs: RemoteConfigs,
    private val appPreferences: PreferencesStore,
    private val resources: ResourceProvider,
    private val dateTimeService: DateTimeService,
    private val localeProvider: LocaleProvider,
    private val logger: Logger,

    ) : Mapper<TripAndFares, TripDetailsUIModel> {

    /**
     * Orders amenities by name using compareValues; mapSegment uses it to sort the amenity list
     * shown for a fare.
     */
    class AmenityComparator : Comparator<AmenityUIModel> {
        override fun compare(o1: AmenityUIModel, o2: AmenityUIModel): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Build the itinerary for the given trip leg
     */
    private fun mapLeg(
        leg: TripLeg,
    ): ItineraryUIModel {
        // Read once per leg. Segment coordinates are only produced when this is true, so every
        // LatLng in the leg is null when it is false.
        val googleApiAvailable = googleServicesManager.isAvailable()
        // Reference point for all day offsets in this leg; first() throws if the leg has no
        // segments.
        val departDate = leg.segments.first().departureDate
        // Fifteen minutes before the first departure, e.g. a 10:00 departure gives 09:45.
        val timeOnlyLabel = leg.segments.first().departureDate.minusMinutes(15L)
        val timeOnlyText = stopTimeFormatter.formatZonedDateTime(timeOnlyLabel)
        // Fetched once per leg. Each segment uses the first tracker whose operatorIds contain its
        // operator id; with no match, trackerUrl is null.
        val trackers = remoteConfigs.getBusTrackingOperators()
        return ItineraryUIModel(
            timeOnlyText,
            leg.segments.mapIndexed { index, segment ->
                val operatorTracker = trackers
                    .firstOrNull { tracker -> segment.operator.id in tracker.operatorIds }
                ItinerarySegmentUIModel(
                    id = segment.id,
                    originCity = segment.originLocation.city?.name,
                    originStopName = segment.originLocation.name,
                    originLatitudeLongitude = segment.originLocation.run {
                        // Coordinates require all four conditions. The !! are needed because the
                        // properties are not smart-cast, and the null checks just before cover
                        // them.
                        if (googleApiAvailable && isMapped && (latitude != null) && (longitude != null)) {
                            LatLng(latitude!!, longitude!!)
                        } else null
                    },
                    destinationCity = segment.destinationLocation.city?.name,
                    destinationStopName = segment.destinationLocation.name,
                    destinationLatitudeLongitude = segment.destinationLocation.run {
                        if (googleApiAvailable && isMapped && (latitude != null) && (longitude != null)) {
                            LatLng(latitude!!, longitude!!)
                        } else null
                    },
                    departureDate = dateDayOfWeekFormatter.formatZonedDateTime(segment.departureDate),
                    departureSchedule = StopScheduleUIModel(
                        stopTime = stopTimeFormatter.formatZonedDateTime(segment.departureDate),
                        dayDifferenceFromDeparture = departDate.daysBetweenNonNegative(segment.departureDate),
                    ),
                    arrivalSchedule = segment.arrivalDate?.let {
                        // A known arrival is formatted and offset against the leg's first
                        // departure; an unknown one falls back to "--:--" with offset 0.
                        StopScheduleUIModel(
                            stopTime = stopTimeFormatter.formatZonedDateTime(it),
                            dayDifferenceFromDeparture = departDate.daysBetweenNonNegative(it),
                        )
                    } ?: StopScheduleUIModel(
                        stopTime = "--:--",
                        dayDifferenceFromDeparture = 0,
                    ),
                    operator = segment.operator,
                    vehicleType = TransportMode.fromValue(segment.vehicle.vehicleType.value),
                    serviceInfo = segment.buildServiceName(resources),
                    duration = segment.duration?.let {
                        // The segment duration is widened to Double because formatDurationShort is
                        // called with a Double here.
                        formatDurationShort(resources, it.toDouble())
                    },
                    stops = segment.tripStops.map {
                        mapStop(it, departDate)
                    },
                    warning = buildTransferInfo(
                        currentSegment = segment,
                        nextSegment = leg.segments.getOrNull(index + 1),
                        firstSegment = leg.segments.first(),
                    ),
                    trackerUrl = operatorTracker?.trackerUrl,
                )
            },
            isLegTravelled = leg.arrivalTime?.isBefore(dateTimeService.now()) ?: false,
            ancillaryUIModel = null,
        )
    }

    private fun buildTransferInfo(
        currentSegment: TripSegment,
        nextSegment: TripSegment?,
        firstSegment: TripSegment,
    ): ItineraryLeg? {
        // no transfer info if last segment, just check on day after
        if (nextSegment == null) {
            // Last segment: the notice is shown only when the arrival falls on a different day
            // than the first departure. For example, leaving Monday 22:00 and arriving Tuesday
            // 06:00 gives a notice carrying the formatted Tuesday date.
            val arrivalDate = currentSegment.arrivalDate

            return if (arrivalDate != null && !arrivalDate.isSameDay(firstSegment.departureDate)) {
                val arrivalDateText = itineraryDayAfterFormatter.formatZonedDateTime(arrivalDate)
                ItineraryLeg.DayAfterArrival(
                    resources.getFormattedString(ResourceIds.trip_details_stop_day_after, arrivalDateText),
                )
            } else {
                null
            }
        }

        // Layover in minutes, e.g. arriving 12:10 and leaving 12:55 gives 45; null when the
        // arrival is unknown, and that null is still passed on to formatDurationFull.
        val timeDelta = currentSegment.arrivalDate?.let { it.minutesBetween(nextSegment.departureDate) }

        val station = currentSegment.destinationLocation

        // A station change is detected only by differing location ids: the next origin differs
        // from this destination → ChangeStation, same id → Transfer.
        return if (nextSegment.originLocation.id != station.id) {
            ItineraryLeg.ChangeStation(
                formatDurationFull(resources, timeDelta?.toDouble()),
            )
        } else {
            ItineraryLeg.Transfer(
                formatDurationFull(resources, timeDelta?.toDouble()),
            )
        }
    }

    private fun TripSegment.buildServiceName(
        resources: ResourceProvider,
    ): String {
        // Produces "name • label #number", "name", or "label #number", or an empty string when
        // both name and number are null. For example, "Express" with number 42 gives "Express •
        // label #42".
        return buildString {
            val name = vehicle.serviceName
            val number = vehicle.serviceNumber

            if (name != null) {
                append(name)
                if (number != null) {
                    append(" \u2022 ${resources.getString(VehicleStrings.serviceNumberLabel)} #$number")
                }
            } else if (number != null) {
                append(resources.getString(VehicleStrings.serviceNumberLabel) + " #$number")
            }
        }
    }

    private fun mapStop(stop: TripStop, time: ZonedDateTime): ItineraryStopUIModel {
        val arrivalDate = stop.arrivalTime
        val departureDate = stop.departureTime
        // Prefers the stop's arrival time, then its departure time, then "--:--" with offset 0.
        // The offset counts days from the leg's first departure passed in as time.
        val schedule: StopScheduleUIModel = if (arrivalDate != null) {
            val humanArrivalTime = stopTimeFormatter.formatZonedDateTime(arrivalDate)

            StopScheduleUIModel(
                humanArrivalTime,
                time.daysBetweenNonNegative(arrivalDate),
            )
        } else if (departureDate != null) {
            val humanDepartureTime = stopTimeFormatter.formatZonedDateTime(departureDate)
            StopScheduleUIModel(
                humanDepartureTime,
                time.daysBetweenNonNegative(departureDate),
            )
        } else {
            StopScheduleUIModel("--:--", 0)
        }

        return ItineraryStopUIModel(
            schedule = schedule,
            name = stop.name,
            duration = stop.transferDuration?.let { formatDurationShort(resources, it) },
            city = stop.city?.name,
            durationLength = TripDurationCategory.fromDurationMinutes(stop.transferDuration),
        )
    }

    private fun mapSegment(
        segment: TripSegment,
        currency: String,
        fare: ClassAndFare,
    ): TripSegmentUIModel {
        // Amenities that toAmenityItem turns into null are dropped before sorting by name.
        val amenities = fare.amenities.mapNotNull {
            it.toAmenityItem(resources)
        }.sortedWith(AmenityComparator())
        // Booking requirements are appended after the mapped boarding requirements in one list.
        val allBoardingRequirements = appendBookingRequirements(
            boardingRequirementsMapper.map(fare.terms.boardingRequirements),
            fare,
        )
        // Null for non-bus vehicles or buses without seat selection.
        val seatSelectionVehicle =
            mapSeatSelection(segment.vehicle, currency, segment.id)

        val customDisclaimers = fare.terms.buildCustomDisclaimers(
            localeProvider.locale, resources
        )

        return TripSegmentUIModel(
            id = segment.id,
            origin = segment.originLocation.city?.name ?: segment.originLocation.name,
            destination = segment.destinationLocation.city?.name ?: segment.destinationLocation.name,
            amenities = amenities,
            refundPolicies = fare.terms.refundPolicySections(
                resources, segment.operator.displayName
            ),
            exchangePolicies = fare.terms.exchangePolicyItems(resources),
            luggagePolicy = luggagePoliciesMapper.map(fare.terms.luggagePolicy),
            boardingRequirements = allBoardingRequirements,
            vehicle = seatSelectionVehicle,
            ticketTypes = segment.ticketTypes,
            customDisclaimers = customDisclaimers,
            classAndFare = if (fare.isDisplayable) {
                with(fare) {
                    // The check is case-sensitive. With class "Economy", fare "Economy Flex" stays
                    // as is, and fare "Flex" becomes "Economy Flex". Non-displayable fares give
                    // null.
                    if (fareName.startsWith(displayableClassName, false)) fareName else "$displayableClassName $fareName"
                }
            } else {
                null
            },
        )
    }

    private fun mapSeatSelection(
        response: SegmentVehicleResponse,
        currency: String,
        segmentId: String,
    ): SeatSelectionVehicleUIModel? {
        // For now we are supporting only buses
        if (response !is SegmentVehicleResponse.Bus) {
            return null
        }
        if (!response.supportsSeatSelection()) {
            return null
        }

        // Relies on layout being non-null once the bus and support checks have passed; a null
        // layout throws here.
        val layout = response.layout!!

        // Driver cell to be inserted at the beginning of the lower floor (starting at low level)
        val startOfLowerFloorIndex = layout.indexOfFirst { floor ->
            floor.level == layout.minByOrNull { it.level }?.level
        }
        val lowerFloor = layout[startOfLowerFloorIndex]
        // Width of the driver row: taken from the first non-empty floor when the lower floor has no rows
        val columnCount = if (lowerFloor.cells.isEmpty()) {
            layout.firstOrNull { it.cells.isNotEmpty() }?.cells?.get(0)?.size ?: return null
        } else {
            lowerFloor.cells[0].size
        }
        // One row of columnCount cells with the DRIVER cell at column 0 for LEFT and at the last
        // column for RIGHT. For example, RIGHT with 4 columns gives EMPTY, EMPTY, EMPTY, DRIVER.
        // Any other position yields an all-EMPTY row.
        val driverCellRow = (0 until columnCount).map { columnIndex ->
            when {
                response.driverPosition == DriverPosition.LEFT && columnIndex == 0 -> SeatSelectionVehicleCellUIModel(
                    type = CellType.DRIVER
                )

                response.driverPosition == DriverPosition.RIGHT && columnIndex == columnCount - 1 -> SeatSelectionVehicleCellUIModel(
                    type = CellType.DRIVER
                )

                else -> SeatSelectionVehicleCellUIModel(type = CellType.EMPTY)
            }
        }
        // The driver row comes first. Rows whose width differs from columnCount are logged but
        // kept. Empty rows are logged and dropped.
        val lowerFloorCells = listOf(driverCellRow) + lowerFloor.cells.mapNotNull { row ->
            if (row.isNotEmpty()) {
                if (row.size != columnCount) {
                    logger.logError(
                        "TripDetailsUIModelMapper",
                        InconsistentVehicleLayoutException,
                        "Expected %d cells but found %d cells",
                        columnCount,
                        row.size,
                    )
                }
                row.map { cell -> vehicleCellMapper.map(cell) }
            } else {
                logger.logError(
                    "TripDetailsUIModelMapper",
                    InconsistentVehicleLayoutException,
                    "Expected %d cells but found %d cells",
                    columnCount,
                    0,
                )
                null
            }
        }
        // Only the lower floor gets the rebuilt cells; other floors go through vehicleFloorMapper.
        // The lower floor always holds the driver row, so the empty-floor filter never removes it.
        val layoutCopy = layout
            .mapIndexed { index, floor ->
                when (index) {
                    startOfLowerFloorIndex -> {
                        SeatSelectionVehicleFloorUIModel(
                            level = floor.level,
                            cells = lowerFloorCells
                        )
                    }

                    else -> {
                        vehicleFloorMapper.map(floor)
                    }
                }
            }.filter { floor ->
                // Filter out any empty floor
                floor.cells.isNotEmpty()
            }

        // Rules are converted with toSeatRules only when the response has them; otherwise they
        // stay null.
        return SeatSelectionVehicleUIModel(
            floors = layoutCopy,
            rules = response.rules?.toSeatRules(),
            segmentId = segmentId,
            currency = currency,
        )
    }

    private fun appendBookingRequirements(
        boardingRequirements: BoardingRequirementsUIModel,
        fare: ClassAndFare,
    ): BoardingRequirementsUIModel {
        val nonRefundableAdditional = bookingRequirementsAsTermsItemMapper.map(fare.terms.bookingRequirements)
        // copy keeps every other field of the boarding model and only extends the requirements
        // list.
        return boardingRequirements.copy(
            requirements = boardingRequirements.requirements + nonRefundableAdditional,
        )
    }

    override fun map(objectToMap: TripAndFares): TripDetailsUIModel {
        val tripContent = objectToMap.trip
        val terms = objectToMap.baseClassesAndFaresPerLeg

        // Indexed by leg position below, so it needs at least one entry per leg.
        val infoItineraryPerLeg = tripHeaderMapper.map(objectToMap)
        return TripDetailsUIModel(
            id = tripContent.id,
            legs = tripContent.legs.mapIndexed { index, leg ->
                TripLegUIModel(
                    departureHeader = infoItineraryPerLeg[index],
                    segments = leg.segments.map { segment ->
                        val currency = appPreferences.currency.code
                        // The fare is looked up by leg id; !! throws when the map has no entry for
                        // the leg.
                        mapSegment(segment, currency, terms[leg.id]!!)
                    },
                    itinerary = mapLeg(leg),
                )
            },
            bookOnExternalLink = tripContent.deeplinks.firstOrNull()?.buildBookingOnExternalLinkIfAvailable(),
            routeNameForTracking = tripContent.getRouteNameForTracking(),
        )
    }
}
