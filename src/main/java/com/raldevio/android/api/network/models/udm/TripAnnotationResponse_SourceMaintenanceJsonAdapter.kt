/*
 * Reads and writes the JSON form of TripAnnotationResponse.SourceMaintenance with Moshi, mapping
 * snake_case keys such as segment_ids and impact onto the class's properties. The constructor
 * resolves one delegate adapter per property type up front, and both directions go through them.
 * fromJson walks the object once, dispatching each key by its index in options and tracking which
 * optional keys it saw in a bit mask. It then calls the plain constructor when every optional key
 * was present, or a cached reflective defaults constructor otherwise. toJson always emits all six
 * keys in one fixed order.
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

class TripAnnotationResponse_SourceMaintenanceJsonAdapter(moshi: Moshi) : JsonAdapter<TripAnnotationResponse.SourceMaintenance>() {
    /**
     * The position of each key here is the index selectName returns, and the when branches in
     * fromJson depend on it, so reordering keys without renumbering the branches would put values
     * in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "segment_ids",
            "starts_at", "ends_at", "impact")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "name")

    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), setOf(), "segmentIds")

    /**
     * One adapter serves both starts_at and ends_at; the last argument names the property only in
     * error messages.
     */
    private val nullableOutagesDateInfoResponseAdapter: JsonAdapter<OutagesDateInfoResponse?> =
            moshi.adapter(OutagesDateInfoResponse::class.java,
            setOf(), "startsAt")

    /**
     * This property is read from and written to the JSON key impact, not availability.
     */
    private val nullableOutageAvailabilityAdapter: JsonAdapter<OutageAvailability?> =
            moshi.adapter(OutageAvailability::class.java,
            setOf(), "availability")

    /**
     * Looked up on the first fromJson call that needs defaults and reused after that; volatile
     * makes a reference stored by one thread visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<TripAnnotationResponse.SourceMaintenance>? = null

    /**
     * Capacity 62 is the exact result length: 21 characters of prefix, 40 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(62) {
            append("GeneratedJsonAdapter(").append("TripAnnotationResponse.SourceMaintenance").append(')') }

    override fun fromJson(reader: JsonReader): TripAnnotationResponse.SourceMaintenance {
        // Every local starts null, so an absent key can be told apart from a read one; id and
        // segmentIds have no mask bit and must always appear.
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
                // An explicit null id fails here with unexpectedNull, while an absent id fails
                // only after the object closes, with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> {
                    // An explicit JSON null is kept as null and still clears the bit, so it
                    // overrides the constructor default; a repeated key simply overwrites the
                    // earlier value.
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
        // -59 is -1 with bits 0x2, 0x8, 0x10 and 0x20 cleared (2+8+16+32 = 58), so this path runs
        // only when name, starts_at, ends_at and impact were all read. An object holding only id
        // and segment_ids leaves mask0 at -1 and goes to the reflective path.
        if (mask0 == -59) {
            return TripAnnotationResponse.SourceMaintenance(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids",
                            reader),
                    startsAt = startsAt,
                    endsAt = endsAt,
                    availability = availability
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the six values, then the int mask,
            // then a marker parameter; each set bit makes it use the declared default instead of
            // the null passed for that position.
            val localConstructor: Constructor<TripAnnotationResponse.SourceMaintenance> =
                    this.constructorRef ?: TripAnnotationResponse.SourceMaintenance::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Set::class.java,
                            OutagesDateInfoResponse::class.java, OutagesDateInfoResponse::class.java,
                            OutageAvailability::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and id and segmentIds are still
            // checked first because no mask bit lets them default.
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
     * Every key is written even when its value came from a default; whether a null name, date or
     * impact keeps its key is up to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.SourceMaintenance?) {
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
