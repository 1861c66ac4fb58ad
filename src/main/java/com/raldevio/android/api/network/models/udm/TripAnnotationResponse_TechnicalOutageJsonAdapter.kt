/*
 * Converts TripAnnotationResponse.TechnicalOutage to and from JSON through Moshi, with the same
 * six keys, delegate adapters and branch layout as the SourceMaintenance adapter, differing only
 * in the target type. Delegates for each property type are obtained once, in the constructor.
 * fromJson reads keys in any order, records the optional ones it saw in a bit mask, then builds
 * the object directly or through a cached reflective defaults constructor. toJson writes every key
 * in declaration order.
 */
package com.raldevio.android.api.network.models.udm

import com.raldevio.android.api.network.models.enums.OutageAvailability
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TripAnnotationResponse_TechnicalOutageJsonAdapter(moshi: Moshi) : JsonAdapter<TripAnnotationResponse.TechnicalOutage>() {
    /**
     * selectName returns the index of a key in this list, and the numbered branches in fromJson
     * rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "segment_ids",
            "starts_at", "ends_at", "impact")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "name")

    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), setOf(), "segmentIds")

    /**
     * Serves both starts_at and ends_at; the trailing name is used only when reporting errors.
     */
    private val nullableOutagesDateInfoResponseAdapter: JsonAdapter<OutagesDateInfoResponse?> =
            moshi.adapter(OutagesDateInfoResponse::class.java,
            setOf(), "startsAt")

    /**
     * Bound to the JSON key impact while the Kotlin property is availability.
     */
    private val nullableOutageAvailabilityAdapter: JsonAdapter<OutageAvailability?> =
            moshi.adapter(OutageAvailability::class.java,
            setOf(), "availability")

    /**
     * Filled lazily on the first fromJson call that needs defaults; volatile lets other threads
     * see the cached reference.
     */
    @Volatile
    private var constructorRef: Constructor<TripAnnotationResponse.TechnicalOutage>? = null

    /**
     * 60 = 21 prefix characters + 38 for the class name + 1 closing parenthesis, so the builder
     * never grows.
     */
    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("TripAnnotationResponse.TechnicalOutage").append(')') }

    override fun fromJson(reader: JsonReader): TripAnnotationResponse.TechnicalOutage {
        var id: String? = null
        var name: String? = null
        var segmentIds: Set<String>? = null
        var startsAt: OutagesDateInfoResponse? = null
        var endsAt: OutagesDateInfoResponse? = null
        var availability: OutageAvailability? = null
        // A cleared bit marks an optional property that was read; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both required keys throw on an explicit null right away and are checked again
                // for absence after the object closes.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> {
                    // Reading a null still clears bit 0x2, so a present-but-null name replaces any
                    // default; duplicate keys keep the last value.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> segmentIds = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds",
                        "segment_ids", reader)
                3 -> {
                    startsAt = nullableOutagesDateInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    endsAt = nullableOutagesDateInfoResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    availability = nullableOutageAvailabilityAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fast path needs mask0 at -59, meaning bits 2, 8, 16 and 32 were all cleared. With
        // starts_at present but ends_at missing, mask0 is -1 & ~8 = -9, so construction goes
        // reflective and endsAt takes its default.
        if (mask0 == -59) {
            return TripAnnotationResponse.TechnicalOutage(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids",
                            reader),
                    startsAt = startsAt,
                    endsAt = endsAt,
                    availability = availability
            )
        } else {
            // Parameter list matches Kotlin's synthetic defaults constructor: the six property
            // types, an int mask and the defaults marker.
            val localConstructor: Constructor<TripAnnotationResponse.TechnicalOutage> =
                    this.constructorRef ?: TripAnnotationResponse.TechnicalOutage::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Set::class.java,
                            OutagesDateInfoResponse::class.java, OutagesDateInfoResponse::class.java,
                            OutageAvailability::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to default; the final null is for the
            // marker parameter.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader),
                    startsAt,
                    endsAt,
                    availability,
                    mask0,
                    null
            )
        }
    }

    /**
     * Keys appear in the same fixed order regardless of which values were defaulted at read time.
     */
    override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.TechnicalOutage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("segment_ids")
        setOfStringAdapter.toJson(writer, value_.segmentIds)
        writer.name("starts_at")
        nullableOutagesDateInfoResponseAdapter.toJson(writer, value_.startsAt)
        writer.name("ends_at")
        nullableOutagesDateInfoResponseAdapter.toJson(writer, value_.endsAt)
        writer.name("impact")
        nullableOutageAvailabilityAdapter.toJson(writer, value_.availability)
        writer.endObject()
    }
}
