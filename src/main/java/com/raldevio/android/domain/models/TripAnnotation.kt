package com.raldevio.android.domain.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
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
    data class Promo(
        override val segmentIds: Set<String>,
        override val priceDelta: TripPrices? = null,
        override val availableUntil: ZonedDateTime? = null,
        override val classIds: Set<String>? = null,
        override val fareIds: Set<String>? = null
    ) : PriceRelated(segmentIds) {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Promo> = object : Parcelable.Creator<Promo> {

                override fun createFromParcel(parcel: Parcel): Promo {
                    // Reads a count and then that many strings, mirroring writeToParcel; a count
                    // of 0 yields an empty set. The !! throws if a null string was written.
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    // The flag mirrors writeToParcel: 0 means no TripPrices was written, so
                    // nothing more is read for this field.
                    val priceDelta = if (parcel.readInt() == 0) null else parcelableCreator<TripPrices>().createFromParcel(parcel)
                    val availableUntil = parcel.readSerializable() as ZonedDateTime?
                    val classIds = if (parcel.readInt() == 0) null else mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    val fareIds = if (parcel.readInt() == 0) null else mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }

                    // Returns mutable sets behind the read-only Set type; equality with the
                    // written instance holds because data class equality compares set contents.
                    return Promo(segmentIds, priceDelta, availableUntil, classIds, fareIds)
                }

                override fun newArray(size: Int): Array<Promo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Write order must match createFromParcel exactly: segment count and ids, price flag
            // and price, availableUntil, then flag, count and ids for classIds and fareIds.
            with(dest) {
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)

                // A 0 or 1 flag marks whether priceDelta follows, since TripPrices writes no null
                // marker of its own; the reader checks this flag before calling
                // parcelableCreator<TripPrices>().
                if (priceDelta == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    priceDelta.writeToParcel(dest, flags)
                }

                // Relies on ZonedDateTime being Serializable; null is written and read back as
                // null.
                writeSerializable(availableUntil)

                // A null set is written as flag 0 with no count, and an empty set as flag 1 and
                // count 0, so null and empty survive the round trip as different values.
                if (classIds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(classIds.size)
                    classIds.forEach(::writeString)
                }

                if (fareIds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(fareIds.size)
                    fareIds.forEach(::writeString)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }

    /**
     * Represents applicable exclusive deal data for a single [Trip].
     *
     * @param[priceDelta] An amount ([TripPrices]) applicable for any of the [segmentIds] and [classIds].
     * @param[availableUntil] A date until which this is valid, if available.
     */
    data class ExclusiveDeal(
        override val segmentIds: Set<String>,
        override val priceDelta: TripPrices? = null,
        override val availableUntil: ZonedDateTime? = null,
        override val classIds: Set<String>? = null,
        override val fareIds: Set<String>? = null
    ) : PriceRelated(segmentIds) {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ExclusiveDeal> = object : Parcelable.Creator<ExclusiveDeal> {

                override fun createFromParcel(parcel: Parcel): ExclusiveDeal {
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    // Reads the flag written by writeToParcel; 0 means the TripPrices payload is
                    // absent.
                    val priceDelta = if (parcel.readInt() == 0) null else parcelableCreator<TripPrices>().createFromParcel(parcel)
                    val availableUntil = parcel.readSerializable() as ZonedDateTime?
                    val classIds = if (parcel.readInt() == 0) null else mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    val fareIds = if (parcel.readInt() == 0) null else mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }

                    return ExclusiveDeal(segmentIds, priceDelta, availableUntil, classIds, fareIds)
                }

                override fun newArray(size: Int): Array<ExclusiveDeal?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same layout as Promo.writeToParcel; ExclusiveDeal.CREATOR reads the fields back in
            // this exact order.
            with(dest) {
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)

                if (priceDelta == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    priceDelta.writeToParcel(dest, flags)
                }

                writeSerializable(availableUntil)

                if (classIds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(classIds.size)
                    classIds.forEach(::writeString)
                }

                if (fareIds == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(fareIds.size)
                    fareIds.forEach(::writeString)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }

    /**
     * Marks the [segmentIds] of a [Trip] as selling out.
     */
    data class SellingOut(
        override val segmentIds: Set<String>
    ) : TripAnnotation() {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SellingOut> = object : Parcelable.Creator<SellingOut> {

                override fun createFromParcel(parcel: Parcel): SellingOut {
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }

                    return SellingOut(segmentIds)
                }

                override fun newArray(size: Int): Array<SellingOut?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The layout is only a count followed by that many strings, matching
            // SellingOut.CREATOR.
            with(dest) {
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }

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
    data class TechnicalOutage(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.CURRENT_DATE) {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<TechnicalOutage> = object : Parcelable.Creator<TechnicalOutage> {

                override fun createFromParcel(parcel: Parcel): TechnicalOutage {
                    // id is never null in this class, so the !! holds for parcels produced by
                    // writeToParcel.
                    val id = parcel.readString()!!
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    val startsAt = parcel.readSerializable() as ZonedDateTime?
                    val endsAt = parcel.readSerializable() as ZonedDateTime?
                    val isPartiallyAffected = parcel.readInt() != 0

                    return TechnicalOutage(
                        id,
                        segmentIds,
                        startsAt,
                        endsAt,
                        isPartiallyAffected
                    )
                }

                override fun newArray(size: Int): Array<TechnicalOutage?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order must match TechnicalOutage.CREATOR: id, segment ids, startsAt, endsAt,
            // isPartial as an int.
            with(dest) {
                writeString(id)
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)
                writeSerializable(startsAt)
                writeSerializable(endsAt)
                // Stored as 1 or 0; the reader treats any non-zero value as true.
                writeInt((if (isPartial) 1 else 0))
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }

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
    data class ServiceDisruption(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false,
        override val moreInfoUrl: String? = null,
        override val cause: ServiceDisruptionCause = ServiceDisruptionCause.UNKNOWN
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.TRAVEL_DATE) {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ServiceDisruption> = object : Parcelable.Creator<ServiceDisruption> {

                override fun createFromParcel(parcel: Parcel): ServiceDisruption {
                    val id = parcel.readString()!!
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    val startsAt = parcel.readSerializable() as ZonedDateTime?
                    val endsAt = parcel.readSerializable() as ZonedDateTime?
                    val isPartiallyAffected = parcel.readInt() != 0
                    val moreInfoUrl = parcel.readString()
                    // Reads the name written by writeString(cause.name); renaming or removing a
                    // ServiceDisruptionCause constant makes valueOf throw for parcels written
                    // before the change.
                    val cause = ServiceDisruptionCause.valueOf(parcel.readString()!!)

                    return ServiceDisruption(
                        id,
                        segmentIds,
                        startsAt,
                        endsAt,
                        isPartiallyAffected,
                        moreInfoUrl,
                        cause
                    )
                }

                override fun newArray(size: Int): Array<ServiceDisruption?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order must match ServiceDisruption.CREATOR; moreInfoUrl and cause come after
            // the fields shared with the other outages.
            with(dest) {
                writeString(id)
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)
                writeSerializable(startsAt)
                writeSerializable(endsAt)
                writeInt((if (isPartial) 1 else 0))
                // May write null; the matching readString keeps it nullable, unlike id, which is
                // read with !!.
                writeString(moreInfoUrl)
                // Writes the enum by name rather than ordinal, so reordering constants keeps
                // parcels readable; createFromParcel must mirror this with valueOf.
                writeString(cause.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }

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
    data class SourceMaintenance(
        override val id: String,
        override val segmentIds: Set<String>,
        override val startsAt: ZonedDateTime? = null,
        override val endsAt: ZonedDateTime? = null,
        override val isPartial: Boolean = false
    ) : OutageRelated(segmentIds, OutageAnnotationDateReference.CURRENT_DATE) {

        companion object {

            /**
             * [Parcelable] interface field for complex object instantiation.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SourceMaintenance> = object : Parcelable.Creator<SourceMaintenance> {

                override fun createFromParcel(parcel: Parcel): SourceMaintenance {
                    val id = parcel.readString()!!
                    val segmentIds = mutableSetOf<String>().apply {
                        repeat(times = parcel.readInt()) {
                            add(parcel.readString()!!)
                        }
                    }
                    val startsAt = parcel.readSerializable() as ZonedDateTime?
                    val endsAt = parcel.readSerializable() as ZonedDateTime?
                    val isPartiallyAffected = parcel.readInt() != 0

                    return SourceMaintenance(
                        id,
                        segmentIds,
                        startsAt,
                        endsAt,
                        isPartiallyAffected
                    )
                }

                override fun newArray(size: Int): Array<SourceMaintenance?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // region Parcelable

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same layout as TechnicalOutage; SourceMaintenance.CREATOR reads the fields in this
            // order.
            with(dest) {
                writeString(id)
                writeInt(segmentIds.size)
                segmentIds.forEach(::writeString)
                writeSerializable(startsAt)
                writeSerializable(endsAt)
                writeInt((if (isPartial) 1 else 0))
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // endregion
    }
}
