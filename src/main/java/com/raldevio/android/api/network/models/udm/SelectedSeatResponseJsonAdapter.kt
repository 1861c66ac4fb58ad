/*
 * Converts SelectedSeatResponse to and from a JSON object. fromJson gathers each known key into a
 * nullable local in any order, skips unknown keys, and builds the object only after the closing
 * brace; toJson always writes both keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectedSeatResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedSeatResponse>() {

    /**
     * The order of names here decides what selectName returns: 0 for segment_id, 1 for seat_id,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segment_id", "seat_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "segmentId")

    override fun toString(): String = "GeneratedJsonAdapter(${"SelectedSeatResponse"})"

    override fun fromJson(reader: JsonReader): SelectedSeatResponse {
        var segmentId: String? = null
        var seatId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; a repeated key just overwrites the earlier
                // value.
                0 -> segmentId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("segmentId", "segment_id", reader)
                1 -> seatId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seatId", "seat_id", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        // An absent key throws here; for an empty object the segment_id error is raised first.
        return SelectedSeatResponse(
                segmentId = segmentId
                        ?: throw Util.missingProperty("segmentId", "segment_id", reader),
                seatId = seatId
                        ?: throw Util.missingProperty("seatId", "seat_id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SelectedSeatResponse?) {
        // Null input is rejected; callers that need null output wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("segment_id")
        stringAdapter.toJson(writer, value_.segmentId)
        writer.name("seat_id")
        stringAdapter.toJson(writer, value_.seatId)
        writer.endObject()
    }
}
