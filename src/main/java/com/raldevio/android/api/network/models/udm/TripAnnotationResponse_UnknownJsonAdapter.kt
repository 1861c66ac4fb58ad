/*
 * Maps TripAnnotationResponse.Unknown to and from a JSON object holding id, name and segment_ids,
 * through Moshi delegate adapters built once in the constructor. Unlike the two outage adapters,
 * every property here, required ones included, gets a mask bit. So a missing id or segment_ids is
 * left to the class's constructor defaults rather than raising missingProperty. Construction uses
 * the plain constructor only when all three keys were read, and otherwise a reflective defaults
 * constructor cached in constructorRef.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TripAnnotationResponse_UnknownJsonAdapter(moshi: Moshi) : JsonAdapter<TripAnnotationResponse.Unknown>() {
    /**
     * Index order in this list drives the 0, 1 and 2 branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "segment_ids")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "name")

    private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), setOf(), "segmentIds")

    /**
     * Resolved on first need and cached; volatile publishes it to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TripAnnotationResponse.Unknown>? = null

    /**
     * 52 = 21 prefix characters + 30 for the class name + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("TripAnnotationResponse.Unknown").append(')') }

    override fun fromJson(reader: JsonReader): TripAnnotationResponse.Unknown {
        var id: String? = null
        var name: String? = null
        var segmentIds: Set<String>? = null
        // A cleared bit marks a property that was read; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null still throws, so a default for id applies only when the key
                    // is absent altogether.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    segmentIds = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentIds",
                            "segment_ids", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, so all three keys were read. The casts hold
        // here because reading id or segment_ids as null would already have thrown.
        if (mask0 == -8) {
            return TripAnnotationResponse.Unknown(
                    id = id as String,
                    name = name,
                    segmentIds = segmentIds as Set<String>
            )
        } else {
            val localConstructor: Constructor<TripAnnotationResponse.Unknown> =
                    this.constructorRef ?: TripAnnotationResponse.Unknown::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Set::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // With only id present, mask0 is -1 & ~1 = -2, so name and segmentIds come from their
            // constructor defaults and the nulls passed for them are ignored; the final null fills
            // the marker parameter.
            return localConstructor.newInstance(id, name, segmentIds, mask0, null)
        }
    }

    /**
     * All three keys are always written, including ones that were defaulted when read.
     */
    override fun toJson(writer: JsonWriter, value_: TripAnnotationResponse.Unknown?) {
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
        writer.endObject()
    }
}
