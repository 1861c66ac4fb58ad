/*
 * Converts AncillaryPartnerData to and from a JSON object with one regular_price key, and hands
 * the price itself to the SimplePriceResponse adapter taken from Moshi. Reading accepts a missing
 * or null price and skips every other key. Writing always emits the key.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.udm.SimplePriceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AncillaryPartnerDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AncillaryPartnerData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("regular_price")
    private val nullableSimplePriceResponseAdapter: JsonAdapter<SimplePriceResponse?> =
            moshi.adapter(SimplePriceResponse::class.java, emptySet(), "price")

    override fun toJson(writer: JsonWriter, value_: AncillaryPartnerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("regular_price")
        nullableSimplePriceResponseAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AncillaryPartnerData {
        var price: SimplePriceResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // selectName returns 0 for regular_price. If the key repeats, each read overwrites
                // the earlier one, so the last value wins.
                0 -> price = nullableSimplePriceResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AncillaryPartnerData(
                price = price
        )
    }

    /**
     * The capacity of 42 equals the length of the built string: 21 for the prefix, 20 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("AncillaryPartnerData").append(')')
    }
}
