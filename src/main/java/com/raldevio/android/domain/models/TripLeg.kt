/*
 * Models one leg of a trip as an ordered list of segments. Every property marked to be skipped
 * when parcelled is recomputed on each read: times and locations come from the first and last
 * segment, and operator, ticket types and vehicle types are merged across all segments. An empty
 * segment list makes these throw NoSuchElementException, because first(), last(), reduce and
 * operators[0] all need at least one element.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.api.network.models.enums.VehicleType
import java.time.ZonedDateTime
import java.util.UUID
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripLeg(
        val id: Int,
        val segments: List<TripSegment>,
        val duration: Long? = null,
        val annotations: List<TripAnnotation> = listOf()
) : Parcelable {

    /**
     * The !! throws NullPointerException when the last segment has no arrivalDate.
     */
    @IgnoredOnParcel
    val arrivalTime: ZonedDateTime
        get() = segments.last().arrivalDate!!

    @IgnoredOnParcel
    val departureTime: ZonedDateTime
        get() = segments.first().departureDate

    @IgnoredOnParcel
    val destinationLocation: Location
        get() = segments.last().destinationLocation

    @IgnoredOnParcel
    val originLocation: Location
        get() = segments.first().originLocation

    /**
     * Compares operators with equals; when several differ, it builds a new Operator with a random
     * UUID, so each call returns a different id.
     */
    fun getOperator(multipleOperatorString: String): Operator {
        val operators = segments.map { it.operator }.distinct()

        return if (operators.size > 1) {
            Operator(UUID.randomUUID().toString(), multipleOperatorString)
        } else {
            operators[0]
        }
    }

    @IgnoredOnParcel
    val ticketTypesAcceptedForAllSegments: List<TicketType>
        get() {
            // Keeps only the types every segment accepts: [A, B, C] then [B, C, D] gives [B, C],
            // with duplicates dropped.
            return segments.map { segment -> segment.ticketTypes }
                    .reduce { acc, values -> acc.intersect(values.toSet()).toList() }
        }

    /**
     * Count the number of transferts for the leg. Based on the [segments] size
     * @return Integer
     */
    @IgnoredOnParcel
    val transferCount: Int
        get() = segments.size - 1

    @IgnoredOnParcel
    val vehicleTypes: Set<VehicleType>
        get() = segments.map { segment -> segment.vehicle.vehicleType }.toSet()

}
