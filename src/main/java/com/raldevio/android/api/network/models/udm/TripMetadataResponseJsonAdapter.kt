/*
 * Maps TripMetadataResponse to a JSON object with a boolean sellable and a nested links object,
 * and back. The constructor obtains a Boolean adapter and a MetadataLinksResponse adapter from
 * Moshi. fromJson stores the value of each recognised key, skips the others and requires both
 * after endObject. toJson writes sellable and then links, and rejects a null response.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TripMetadataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TripMetadataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sellable", "links")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "sellable")

    private val metadataLinksResponseAdapter: JsonAdapter<MetadataLinksResponse> = moshi.adapter(
            MetadataLinksResponse::class.java, emptySet(), "links")

    override fun toString(): String =
        buildString(42) { append("GeneratedJsonAdapter(").append("TripMetadataResponse").append(')') }

    override fun fromJson(reader: JsonReader): TripMetadataResponse {
        reader.beginObject()
        var sellable: Boolean? = null
        var links: MetadataLinksResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A sellable key holding JSON null throws here rather than being read as false; an
                // absent sellable is caught after the loop.
                0 -> sellable = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sellable", "sellable", reader)
                1 -> links = metadataLinksResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("links", "links", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both keys are missing, sellable is reported, because its elvis is evaluated first.
        return TripMetadataResponse(
            sellable=sellable ?: throw Util.missingProperty("sellable", "sellable", reader),
            links = links ?: throw Util.missingProperty("links", "links", reader))
    }

    override fun toJson(writer: JsonWriter, value: TripMetadataResponse?) {
        // Nullable JSON must go through nullSafe(), which handles null before this method is
        // called.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sellable")
        booleanAdapter.toJson(writer, value.sellable)
        writer.name("links")
        metadataLinksResponseAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
