/*
 * Converts CartPollMetadataResponse to and from a JSON object with required links, interval and
 * ttl members. It uses adapters for MetadataLinksResponse, primitive long and String, each fetched
 * from Moshi once at construction. fromJson accepts keys in any order, skips unknown ones and
 * builds the object after endObject, throwing if any member is null or absent. toJson writes all
 * three members in the order links, interval, ttl.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CartPollMetadataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CartPollMetadataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("links", "interval", "ttl")

    private val metadataLinksResponseAdapter: JsonAdapter<MetadataLinksResponse> =
        moshi.adapter(MetadataLinksResponse::class.java, emptySet(), "links")

    /**
     * javaPrimitiveType is non-null for Long, so the !! here cannot fail.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "interval")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ttl")

    /**
     * 46 is the exact length of the result: 21 prefix characters, 24 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CartPollMetadataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CartPollMetadataResponse {
        var links: MetadataLinksResponse? = null
        // Each local stays null until its key is read, which is how a missing key is told apart
        // from one that was present.
        var interval: Long? = null
        var ttl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps its last value, because each match simply reassigns the
                // local.
                0 -> links = metadataLinksResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "links", "links", reader
                )
                1 -> interval = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "interval", "interval", reader
                )
                2 -> ttl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                    "ttl", "ttl", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CartPollMetadataResponse(
                links = links ?: throw Util.missingProperty("links", "links", reader),
                interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
                ttl = ttl ?: throw Util.missingProperty("ttl", "ttl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CartPollMetadataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("links")
        metadataLinksResponseAdapter.toJson(writer, value.links)
        writer.name("interval")
        longAdapter.toJson(writer, value.interval)
        writer.name("ttl")
        stringAdapter.toJson(writer, value.ttl)
        writer.endObject()
    }
}
