/*
 * Reads and writes TripSegmentStopsParentResponse as a JSON object with one required "segments"
 * array. Each element of that array goes through the Moshi adapter for TripSegmentStopsResponse.
 * The list adapter is resolved once from the given Moshi, and both toJson and fromJson reuse it.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TripSegmentStopsParentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TripSegmentStopsParentResponse>() {
    /**
     * selectName looks keys up in this table and returns their index, so 0 means "segments" and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("segments")

    private val listOfTripSegmentStopsResponseAdapter: JsonAdapter<List<TripSegmentStopsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TripSegmentStopsResponse::class.java),
            emptySet(), "tripStopSegments")

    /**
     * Capacity 52 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 30 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("TripSegmentStopsParentResponse").append(')')
    }

    override fun toJson(writer: JsonWriter, value: TripSegmentStopsParentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segments")
        listOfTripSegmentStopsResponseAdapter.toJson(writer, value.tripStopSegments)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): TripSegmentStopsParentResponse {
        var tripStopSegments: List<TripSegmentStopsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key appears twice, the later value overwrites the earlier one. An
                    // explicit JSON null fails here at once rather than after the loop.
                    tripStopSegments = listOfTripSegmentStopsResponseAdapter.fromJson(reader)
                    if (tripStopSegments == null) {
                        throw Util.unexpectedNull("tripStopSegments", "segments", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object ends without a "segments" key, this fails with a missing-property error
        // that names both the Kotlin and the JSON name.
        return TripSegmentStopsParentResponse(
            tripStopSegments = tripStopSegments ?: throw Util.missingProperty("tripStopSegments",
                    "segments", reader)
        )
    }
}
