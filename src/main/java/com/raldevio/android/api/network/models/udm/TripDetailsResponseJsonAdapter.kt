/*
 * Reads and writes TripDetailsResponse as a JSON object whose one key, trip, is handed to a
 * SearchedTripResponse adapter fetched from Moshi when this adapter is built. fromJson skips extra
 * keys and fails if trip is absent or null. toJson refuses a null value.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TripDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripDetailsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trip")

    private val searchedTripResponseAdapter
            : JsonAdapter<SearchedTripResponse> = moshi.adapter(SearchedTripResponse::class.java,
            emptySet(), "trip")

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("TripDetailsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TripDetailsResponse {
        reader.beginObject()
        var tripResponse: SearchedTripResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for trip fails here at once rather than later as a missing property;
                // a repeated trip key overwrites the earlier value.
                0 -> tripResponse = searchedTripResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("trip", "trip", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        tripResponse ?: throw Util.missingProperty("trip", "trip", reader)
        return TripDetailsResponse(tripResponse)
    }

    override fun toJson(writer: JsonWriter, value: TripDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trip")
        searchedTripResponseAdapter.toJson(writer, value.trip)
        writer.endObject()
    }
}
