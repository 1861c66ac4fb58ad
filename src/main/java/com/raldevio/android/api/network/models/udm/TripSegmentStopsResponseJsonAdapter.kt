/*
 * Converts TripSegmentStopsResponse to and from a JSON object with a required string "id" and an
 * optional "stops" array. fromJson collects the fields into locals and uses a bit mask to record
 * whether "stops" was seen. It then picks either the primary constructor or Kotlin's synthetic
 * default-argument constructor, so that a missing "stops" gets its declared default.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TripSegmentStopsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TripSegmentStopsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "stops")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableListOfSegmentStopResponseAdapter:
            JsonAdapter<List<SegmentStopResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SegmentStopResponse::class.java), emptySet(), "stops")

    @Volatile
    private var constructorRef: Constructor<TripSegmentStopsResponse>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TripSegmentStopsResponse").append(')')
    }

    override fun toJson(writer: JsonWriter, value: TripSegmentStopsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("stops")
        nullableListOfSegmentStopResponseAdapter.toJson(writer, value.stops)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TripSegmentStopsResponse {
        var id: String? = null
        var stops: List<SegmentStopResponse>? = null
        // All bits start set. Bit 1 (value 2) stands for the "stops" parameter and stays set while
        // that argument should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    stops = nullableListOfSegmentStopResponseAdapter.fromJson(reader)
                    // Clear the default bit for "stops"
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "stops" present, -1 and 0xfffffffd gives 0xfffffffd, so every argument is
        // known and the plain constructor runs. Without "stops", mask0 stays -1 and the else
        // branch runs.
        if (mask0 == 0xfffffffd.toInt()) {
            return TripSegmentStopsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                stops = stops
            )
        } else {
            // The parameter list is the two properties, then the int mask, then the marker type,
            // matching Kotlin's synthetic constructor for default arguments. The trailing null
            // below fills the marker slot.
            val localConstructor: Constructor<TripSegmentStopsResponse> =
                constructorRef ?: TripSegmentStopsResponse::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                stops,
                mask0,
                null
            )
        }
    }
}
