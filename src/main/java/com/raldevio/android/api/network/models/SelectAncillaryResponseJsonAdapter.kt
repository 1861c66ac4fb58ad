/*
 * Converts SelectAncillaryResponse to and from a JSON object whose only recognised key is id;
 * fromJson skips any other key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectAncillaryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectAncillaryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SelectAncillaryResponse)"
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SelectAncillaryResponse {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null id throws unexpectedNull; if id appears twice, the later value
                // wins.
                0 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with no id key reaches here with id still null and throws missingProperty, so
        // every decoded instance has an id.
        return SelectAncillaryResponse(
            id = id ?:
            throw Util.missingProperty("id", "id", reader)
        )
    }

    /**
     * Writes exactly one key, id, through the same string adapter used for reading; a null value_
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SelectAncillaryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
