/*
 * Converts TaxBreakdownResponse to and from a JSON object with keys provincial and national.
 * fromJson stores each recognised value in a nullable local and skips other keys. It constructs
 * the object only once both were seen. toJson writes provincial, then national.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaxBreakdownResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxBreakdownResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("provincial", "national")

    /**
     * One primitive double adapter serves both fields because they share a type and have no
     * qualifiers.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "provincial")

    override fun toString(): String = "GeneratedJsonAdapter(${"TaxBreakdownResponse"})"

    override fun fromJson(reader: JsonReader): TaxBreakdownResponse {
        var provincial: Double? = null
        var national: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately. An integer such as 5 reads as 5.0, and a
                // repeated key keeps its last value.
                0 -> provincial = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("provincial", "provincial", reader)
                1 -> national = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("national", "national", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        // If either key was absent this throws and names the JSON key; provincial is checked
        // first.
        return TaxBreakdownResponse(
                provincial = provincial
                        ?: throw Util.missingProperty("provincial", "provincial", reader),
                national = national
                        ?: throw Util.missingProperty("national", "national", reader))
    }

    override fun toJson(writer: JsonWriter, value_: TaxBreakdownResponse?) {
        // Writing null is refused here; wrap the adapter with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("provincial")
        doubleAdapter.toJson(writer, value_.provincial)
        writer.name("national")
        doubleAdapter.toJson(writer, value_.national)
        writer.endObject()
    }
}
