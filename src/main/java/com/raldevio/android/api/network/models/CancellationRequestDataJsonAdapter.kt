/*
 * Converts CancellationRequestData to and from a JSON object with one cancellation_options array,
 * passing the elements to a CancellationOption list adapter obtained from Moshi. fromJson ignores
 * other keys and throws on a missing or null array. toJson writes whatever list the mutable
 * property holds at that moment.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CancellationRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<CancellationRequestData>() {

    /**
     * Index 0 in the selectName results refers to this single name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cancellation_options")

    private val listOfCancellationOptionAdapter: JsonAdapter<List<CancellationOption>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CancellationOption::class.java
        ),
        emptySet(),
        "cancellationOptions"
    )

    override fun toString(): String = StringBuilder(45)
        .append("GeneratedJsonAdapter(").append("CancellationRequestData")
        .append(')').toString()

    override fun fromJson(reader: JsonReader): CancellationRequestData {
        reader.beginObject()
        var cancellationOptions: List<CancellationOption>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier list. An explicit null throws
                // unexpectedNull instead of leaving the list unset.
                0 -> cancellationOptions =
                    listOfCancellationOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cancellationOptions", "cancellation_options", reader
                    )
                -1 -> {
                    // Unknown names are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The elvis throws missingProperty when the key never appeared, so the constructor always
        // receives a non-null list.
        return CancellationRequestData(
            cancellationOptions = cancellationOptions ?: throw Util.missingProperty(
                "cancellationOptions",
                "cancellation_options", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: CancellationRequestData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancellation_options")
        listOfCancellationOptionAdapter.toJson(writer, value_.cancellationOptions)
        writer.endObject()
    }
}
