/*
 * Converts RedeemableBalanceDetails to and from JSON with Moshi. One Price adapter handles both
 * the "cash" and "loyalty" fields. fromJson matches names against a fixed options table and skips
 * unknown keys. It throws when a field is null or missing.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RedeemableBalanceDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedeemableBalanceDetails>() {

    /**
     * The position in this list is the index that selectName returns: 0 for cash and 1 for
     * loyalty.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cash", "loyalty")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(
        Price::class.java, emptySet(), "cash"
    )

    override fun toString(): String {
        // The capacity of 46 only sizes the builder and does not affect the text.
        return buildString(46) {
            append("GeneratedJsonAdapter").append('(').append("RedeemableBalanceDetails").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RedeemableBalanceDetails {
        var cash: Price? = null
        var loyalty: Price? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options. If a key appears twice, the
            // later value replaces the earlier one.
            when (reader.selectName(options)) {
                // A JSON null for the field throws right away instead of being kept as null.
                0 -> cash = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cash",
                    "cash", reader
                )
                1 -> loyalty = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "loyalty",
                    "loyalty", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped too so that the reader moves on to the next name.
                    reader.skipValue()
                }
            }
        }
        // Missing fields are checked only after the whole object has been read.
        reader.endObject()
        return RedeemableBalanceDetails(
            cash = cash ?: throw Util.missingProperty("cash", "cash", reader),
            loyalty = loyalty ?: throw Util.missingProperty("loyalty", "loyalty", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RedeemableBalanceDetails?) {
        // A null value throws here. Writing a nullable value needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cash")
        priceAdapter.toJson(writer, value.cash)
        writer.name("loyalty")
        priceAdapter.toJson(writer, value.loyalty)
        writer.endObject()
    }
}
