/*
 * Converts TicketTripResponse to and from JSON. fromJson reads id as a string and segment_ids
 * through a List<String> adapter, skipping unknown keys. Both keys are required and neither may be
 * null. toJson writes id, then segment_ids.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TicketTripResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketTripResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "segment_ids")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Types.newParameterizedType keeps the String element type, which List::class.java alone would
     * lose to erasure.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "segmentIds")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TicketTripResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): TicketTripResponse {
        var id: String? = null
        var segmentIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // An empty array is accepted and yields an empty list; only a null value or a
                // missing key fails.
                1 -> segmentIds = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
            }
        }
        reader.endObject()
        // Absent keys surface here, after endObject, with id checked before segmentIds.
        return TicketTripResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            segmentIds = segmentIds ?: throw Util.missingProperty("segmentIds", "segment_ids",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TicketTripResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("segment_ids")
        listOfStringAdapter.toJson(writer, value.segmentIds)
        writer.endObject()
    }
}
