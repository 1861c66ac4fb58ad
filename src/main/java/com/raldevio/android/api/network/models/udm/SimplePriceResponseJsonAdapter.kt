/*
 * Converts SimplePriceResponse to and from a JSON object. fromJson fills two nullable locals as
 * the keys arrive, in any order, and skips unknown keys. It then checks that both were seen before
 * constructing. toJson writes amount, then currency.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SimplePriceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SimplePriceResponse>() {

    /**
     * The order of names maps amount to 0 and currency to 1; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency")

    /**
     * The primitive long adapter needs a whole number, so a fraction such as 12.5 fails instead of
     * being truncated.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

    override fun toString(): String = "GeneratedJsonAdapter(${"SimplePriceResponse"})"

    override fun fromJson(reader: JsonReader): SimplePriceResponse {
        var amount: Long? = null
        var currency: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for amount throws instead of leaving the local null; when a key
                // repeats, the last value is kept.
                0 -> amount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currency", "currency", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        // Missing keys throw here, with amount checked before currency.
        return SimplePriceResponse(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency
                        ?: throw Util.missingProperty("currency", "currency", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SimplePriceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The output order is fixed whatever the order of the input.
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
