/*
 * Reads and writes CreateSearchResponse as a JSON object with id and metadata keys. fromJson
 * collects both into nullable locals, skips any other keys, and builds the response only after the
 * object closes. Parsing of metadata is handed to the SearchMetadataResponse adapter taken from
 * the same Moshi instance.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateSearchResponse>() {
    /**
     * Indices 0 and 1 from selectName correspond to id and metadata in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val searchMetadataResponseAdapter: JsonAdapter<SearchMetadataResponse> =
            moshi.adapter<SearchMetadataResponse>(SearchMetadataResponse::class.java, emptySet(), "metadata")

    override fun toString(): String = "GeneratedJsonAdapter(CreateSearchResponse)"

    override fun fromJson(reader: JsonReader): CreateSearchResponse {
        reader.beginObject()
        var id: String? = null
        var metadata: SearchMetadataResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key keeps its last value; an explicit null throws here rather than at
                // the end.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> metadata = searchMetadataResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent id or metadata throws only after the whole object has been consumed, with id
        // checked first.
        return CreateSearchResponse(id ?: throw Util.missingProperty("id", "id", reader),
                metadata ?: throw Util.missingProperty("metadata", "metadata", reader))
    }

    override fun toJson(writer: JsonWriter, value_: CreateSearchResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("metadata")
        // The nested object is written through the delegate adapter, so its shape follows that
        // adapter.
        searchMetadataResponseAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
