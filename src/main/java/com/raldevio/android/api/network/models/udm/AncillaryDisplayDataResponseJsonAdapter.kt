/*
 * Reads and writes AncillaryDisplayDataResponse as a JSON object whose only known key is title,
 * passing the string itself to an adapter fetched from Moshi at construction. Keys other than
 * title are skipped, and decoding fails if title is absent or null.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AncillaryDisplayDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AncillaryDisplayDataResponse>() {
    /**
     * 50 is the exact length of the text built here: 21 prefix characters, 28 for the class name
     * and the closing parenthesis.
     */
    public override fun toString(): String = buildString(capacity = 50) {
            append("GeneratedJsonAdapter(").append("AncillaryDisplayDataResponse").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Suppress("DEPRECATION")
    public override fun fromJson(reader: JsonReader): AncillaryDisplayDataResponse {
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Validation of title waits until the object is closed, so an input such as {} gets
        // through the loop and throws here instead.
        return AncillaryDisplayDataResponse(title = title ?: throw Util.missingProperty("title", "title", reader))
    }

    public override fun toJson(writer: JsonWriter, value_: AncillaryDisplayDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
