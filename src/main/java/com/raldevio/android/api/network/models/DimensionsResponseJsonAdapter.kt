/*
 * Maps DimensionsResponse to and from a JSON object keyed h, w and l, using one Int adapter for
 * all three. fromJson fills nullable locals in any key order and skips unknown keys. It constructs
 * the object after endObject, throwing if a dimension is null or absent.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DimensionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionsResponse>() {
    /**
     * This order gives selectName indices 0, 1 and 2 for height, width and length.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("h", "w", "l")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "height")

    override fun toString(): String = "GeneratedJsonAdapter(DimensionsResponse)"

    override fun fromJson(reader: JsonReader): DimensionsResponse {
        reader.beginObject()
        var height: Int? = null
        var width: Int? = null
        var length: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately; a value that is not an integer fails inside
                // intAdapter.
                0 -> height = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("height", "h", reader)
                1 -> width = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("width", "w", reader)
                2 -> length = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("length", "l", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"h":2,"w":3} closes with length still null, so missingProperty is thrown
        // naming length and l.
        return DimensionsResponse(height ?: throw Util.missingProperty("height", "h", reader),
                width ?: throw Util.missingProperty("width", "w", reader),
                length ?: throw Util.missingProperty("length", "l", reader))
    }

    override fun toJson(writer: JsonWriter, value_: DimensionsResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are always written in h, w, l order, whatever order they were read in.
        writer.name("h")
        intAdapter.toJson(writer, value_.height)
        writer.name("w")
        intAdapter.toJson(writer, value_.width)
        writer.name("l")
        intAdapter.toJson(writer, value_.length)
        writer.endObject()
    }
}
