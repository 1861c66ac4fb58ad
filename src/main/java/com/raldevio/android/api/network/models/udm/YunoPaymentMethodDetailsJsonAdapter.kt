/*
 * Converts YunoPaymentMethodDetails to and from a JSON object with "type" and "country" keys,
 * using one String adapter obtained from Moshi for both. Reading holds each field in a nullable
 * local and builds the model once the object closes, so key order does not matter.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YunoPaymentMethodDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<YunoPaymentMethodDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "country"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentType")

    override fun fromJson(reader: JsonReader): YunoPaymentMethodDetails {
        var paymentType: String? = null
        var country: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for "type", 1 for "country"), or -1
            // for any other key.
            when (reader.selectName(options)) {
                0 -> paymentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentType",
                        "type", reader)
                1 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key present with a null value already failed above; a key that never appeared fails
        // here, so both fields are required.
        return YunoPaymentMethodDetails(
                paymentType = paymentType ?: throw Util.missingProperty("paymentType", "type", reader),
                country = country ?: throw Util.missingProperty("country", "country", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: YunoPaymentMethodDetails?) {
        // Null is rejected instead of being written as JSON null; callers needing that wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.paymentType)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("YunoPaymentMethodDetails").append(')')
    }
}
