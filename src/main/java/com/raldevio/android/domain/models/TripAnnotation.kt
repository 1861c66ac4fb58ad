package com.raldevio.android.domain.models

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.ServiceDisruptionCause
import com.raldevio.android.domain.models.enums.OutageAnnotationDateReference
import java.time.ZonedDateTime

sealed class TripAnnotation : Parcelable {

    /**
     * Represents identifiers to the parent [Trip]'s [Trip.segments] to which this applies.
     */
    abstract val segmentIds: Set<String>

    /**
     * Common base for annotations that change the price of a [Trip].
     */
    sealed class PriceRelated(override val segmentIds: Set<String>) : TripAnnotation() {

        /**
         * An amount ([TripPrices]) applicable for any of the [segmentIds] and [classIds], if available.
         */
        abstract val priceDelta: TripPrices?

        /**
         * A date until which this is valid, if available.
         */
        abstract val availableUntil: ZonedDateTime?

        /**
         * Identifiers of the classes to which this applies, if any.
         */
        abstract val classIds: Set<String>?

        /**
         * Identifiers of the fares to which this applies, if any.
         */
        abstract val fareIds: Set<String>?
    }

    /**
     * Represents applicable promotions data for a single [Trip].
     *
     * @param[priceDelta] An amount ([TripPrices]) applicable for any of the [segmentIds] and [classIds].
     * @param[availableUntil] A date until which this is valid, if available.
     */
    @Parcelize
    data class Promo(
        override val segmentIds: Set<String>,
        override val priceDelta: TripPrices? = null,
        override val availableUntil: ZonedDateTime? = null,
        override val classIds: Set<String>? = null,
        override val fareIds: Set<String>? = null
    ) : PriceRelated(segmentIds)

    /**
     * Represents applicable exclusive deal data for a single [Trip].
     *
     * @param[priceDelta] An amount ([TripPrices]) applicable for any of the [segmentIds] and [classIds].
     * @param[availableUntil] A date until which this is valid, if available.
     */
    @Parcelize
    data class ExclusiveDeal(
        override val segmentIds: Set<String>,
        override val priceDelta: TripPrices? = null,
        override val availableUntil: ZonedDateTime? = null,
        override val classIds: Set<String>? = null,
        override val fareIds: Set<String>? = null
    ) : PriceRelated(segmentIds)

    /**
     * Marks the [segmentIds] of a [Trip] as selling out.
     */
    @Parcelize
    data class SellingOut(
        override val segmentIds: Set<String>
    ) : TripAnnotation()

    /**
     * dateReference is set only by each subclass's constructor call and decides which date
     * isApplicableToResults compares against. It is not parcelled, because each subclass passes a
     * fixed value.
     */
    sealed class OutageRelated(
        override val segmentIds: Set<String>,
        private val dateReference: OutageAnnotationDateReference
    ) : TripAnnotation() {

        /**
         * A unique identifier.
         */
        abstract val id: String

        /**
         * An exact moment in time for the start of the scheduled maintenance, if available.
         */
        abstract val startsAt: ZonedDateTime?

        /**
         * An exact moment in time for the end of the scheduled maintenance, if available.
         */
        abstract val endsAt: ZonedDateTime?

        /**
         * A boolean flag representing whether or not the entire [segmentIds] is affected.
         */
        abstract val isPartial: Boolean

        /**
         * A URL link to the available service disruption information, if applicable
         */
        open val moreInfoUrl: String? = null

        /**
         * Cause of service disruption (if known).
         */
        open val cause: ServiceDisruptionCause = ServiceDisruptionCause.UNKNOWN

        /**
         * Uses the travel date for outages built with TRAVEL_DATE (ServiceDisruption) and the
         * current date for all others (TechnicalOutage, SourceMaintenance). A missing bound never
         * excludes, so an outage with neither startsAt nor endsAt always applies.
         */
        fun isApplicableToResults(currentDate: ZonedDateTime, outboundDate: ZonedDateTime): Boolean {
            val dateToCompare = if (dateReference == OutageAnnotationDateReference.TRAVEL_DATE) {
                outboundDate
            } else {
                currentDate
            }

            return when {
                // Both bounds are inclusive: an outage whose endsAt equals the compared date still
                // applies, because isBefore is false for equal instants.
                endsAt?.isBefore(dateToCompare) == true -> false // The outage stopped before the search was made.
                // Example: startsAt at 10:00 and compared date at 09:00 gives false; at exactly
                // 10:00 isAfter is false, so the outage applies.
                startsAt?.isAfter(dateToCompare) == true -> false // The outage will start after the search will be made.
                else -> true // In any other case, the outage applies.
            }
        }
    }

    /**
     * Represents applicable service disruption:
     *
     * 1. [TechnicalOutage]
     * 2. [ServiceDisruption]
     * 3. [SourceMaintenance]
     *
     * @param[startsAt] An exact moment in time for the start of the scheduled maintenance, if available.
     * @param[endsAt] An exact moment in time for the end of the scheduled maintenance, if available.
     * @param[isPartial] Is it partially impacted
     * @param[id] A unique identifier.
     */
    @Parcelize
    data class TechnicalOutage(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.CURRENT_DATE)

    /**
     * Represents applicable service disruption:
     *
     * 1. [TechnicalOutage]
     * 2. [ServiceDisruption]
     * 3. [SourceMaintenance]
     *
     * @param[segmentIds] Identifiers to the parent [Trip]'s [Trip.segments] to which this applies.
     * @param[startsAt] An exact moment in time for the start of the scheduled maintenance, if available.
     * @param[endsAt] An exact moment in time for the end of the scheduled maintenance, if available.
     * @param[isPartial] Is it partially impacted
     * @param[cause] Cause of service disruption (if known)
     * @param[moreInfoUrl] A human readable URL link to the available service disruption information, if applicable
     * @param[id] A unique identifier.
     */
    @Parcelize
    data class ServiceDisruption(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false,
        override val moreInfoUrl: String? = null,
        override val cause: ServiceDisruptionCause = ServiceDisruptionCause.UNKNOWN
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.TRAVEL_DATE)

    /**
     * Represents applicable service disruption:
     *
     * 1. [TechnicalOutage]
     * 2. [ServiceDisruption]
     * 3. [SourceMaintenance]
     *
     * @param[segmentIds] Identifiers to the parent [Trip]'s [Trip.segments] to which this applies.
     * @param[startsAt] An exact moment in time for the start of the scheduled maintenance, if available.
     * @param[endsAt] An exact moment in time for the end of the scheduled maintenance, if available.
     * @param[isPartial] Is it partially impacted
     * @param[id] A unique identifier.
     */
    @Parcelize
    data class SourceMaintenance(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.CURRENT_DATE)
}
