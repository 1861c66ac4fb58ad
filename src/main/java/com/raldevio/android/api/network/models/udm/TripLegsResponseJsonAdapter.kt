/*
 * Converts TripLegsResponse to and from a JSON object holding an integer leg and a string list
 * segment_ids. Both values go through adapters that Moshi supplies at construction. fromJson
 * gathers them in nullable locals while scanning keys in any order and skips unknown keys. It
 * requires both values once the object closes, and toJson writes leg before segment_ids.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TripLegsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripLegsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("leg", "segment_ids")

    /**
     * Int::class.java is the primitive int class, so Moshi returns its built-in integer adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "leg")

    private val listOfStringAdapter
            : JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "segmentIds")

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("TripLegsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TripLegsResponse {
        reader.beginObject()
        var legNumber: Int? = null
        var segmentIds: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for leg is rejected here, because the constructor takes a
                // non-null Int.
                0 -> legNumber = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("leg", "leg", reader)
                1 -> segmentIds = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("segmentIds",
                                "segment_ids", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run inline as constructor arguments with leg first, so an object
        // lacking both keys reports leg.
        return TripLegsResponse(
            legNumber ?: throw Util.missingProperty("leg", "leg", reader),
            segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids", reader))
    }

    override fun toJson(writer: JsonWriter, value: TripLegsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leg")
        intAdapter.toJson(writer, value.leg)
        writer.name("segment_ids")
        listOfStringAdapter.toJson(writer, value.segmentIds)
        writer.endObject()
    }
}
