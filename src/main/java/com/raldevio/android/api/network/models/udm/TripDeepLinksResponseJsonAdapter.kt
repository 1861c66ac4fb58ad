/*
 * Converts TripDeepLinksResponse to and from a JSON object with the keys segment_ids and deeplink.
 * Each value goes through a nested adapter that Moshi supplies when this adapter is constructed.
 * fromJson scans keys in any order and keeps the last value seen for each key. It skips unknown
 * keys and builds the response only once both keys were present and non-null. toJson writes both
 * keys in a fixed order.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TripDeepLinksResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripDeepLinksResponse>() {
    /**
     * The position of each name sets the result of selectName: 0 means segment_ids and 1 means
     * deeplink.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("segment_ids", "deeplink")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                emptySet(), "segmentIds")

    private val bookingOnExternalDeeplinkResponseAdapter:
            JsonAdapter<BookingOnExternalDeeplinkResponse> =
        moshi.adapter(BookingOnExternalDeeplinkResponse::class.java, emptySet(), "deeplink")

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("TripDeepLinksResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): TripDeepLinksResponse {
        reader.beginObject()
        var segmentIds: List<String>? = null
        var deepLinkResponse: BookingOnExternalDeeplinkResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> segmentIds = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("segmentIds", "segment_ids", reader)
                1 -> deepLinkResponse =
                        bookingOnExternalDeeplinkResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deeplink", "deeplink", reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so the whole object is consumed first; the throwing
        // elvis statements also smart-cast both locals to non-null for the constructor call.
        segmentIds?:  throw Util.missingProperty("segmentIds", "segment_ids", reader)
        deepLinkResponse ?: throw Util.missingProperty("deeplink", "deeplink", reader)
        return TripDeepLinksResponse(
            segmentIds = segmentIds,
            deeplink = deepLinkResponse)
    }

    override fun toJson(writer: JsonWriter, value: TripDeepLinksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segment_ids")
        listOfStringAdapter.toJson(writer, value.segmentIds)
        writer.name("deeplink")
        bookingOnExternalDeeplinkResponseAdapter.toJson(writer, value.deeplink)
        writer.endObject()
    }
}
