/*
 * Converts CancellationOptionsResponse to and from a JSON object whose only known key,
 * cancellation_options, holds an array passed to the CancellationOptionResponse list adapter from
 * Moshi. fromJson skips unknown keys and throws when the key is missing or its value is null.
 * toJson always writes that one key.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CancellationOptionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CancellationOptionsResponse>() {

    /**
     * With a single name in the table, selectName returns 0 for cancellation_options and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cancellation_options")

    private val listOfCancellationOptionResponseAdapter: JsonAdapter<List<CancellationOptionResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CancellationOptionResponse::class.java
        ),
        emptySet(),
        "cancellationOptions"
    )

    override fun toString(): String = StringBuilder(49)
        .append("GeneratedJsonAdapter(").append("CancellationOptionsResponse")
        .append(')').toString()

    override fun fromJson(reader: JsonReader): CancellationOptionsResponse {
        reader.beginObject()
        var cancellationOptions: List<CancellationOptionResponse>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier list, so the last occurrence wins.
                0 -> cancellationOptions =
                    listOfCancellationOptionResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cancellationOptions",
                        "cancellation_options", reader
                    )
                -1 -> {
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Builds the response only when the list was read. Otherwise it reports the property as
        // missing, giving both the Kotlin and the JSON name.
        return cancellationOptions?.let {
            CancellationOptionsResponse(
                cancellationOptions = it
            )
        } ?: throw Util.missingProperty(
            "cancellationOptions",
            "cancellation_options",
            reader
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancellationOptionsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancellation_options")
        listOfCancellationOptionResponseAdapter.toJson(
            writer,
            value_.cancellationOptions
        )
        writer.endObject()
    }
}
