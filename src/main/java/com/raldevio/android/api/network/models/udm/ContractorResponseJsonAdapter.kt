/*
 * Converts ContractorResponse to and from a JSON object holding one required string under name.
 * toJson throws on a null value and writes that single key; fromJson keeps the last name value
 * seen, skips every other key, and throws if name is null or never appears.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContractorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContractorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    override fun toJson(writer: JsonWriter, value: ContractorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * A JSON null for name throws at once, while an object without it, such as {"id":1}, is only
     * rejected after endObject by missingProperty.
     */
    override fun fromJson(reader: JsonReader?): ContractorResponse {
        var result0: String? = null
        reader!!.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result0 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContractorResponse(
                result0 ?: throw Util.missingProperty("name", "name", reader))
    }

    /**
     * The capacity of 40 matches the label: 21 characters for the prefix, 18 for
     * ContractorResponse and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("ContractorResponse").append(')')
        return sb.toString()
    }
}
