/*
 * Reads and writes PurchasePriceInstallmentsResponse as a two-key JSON object, handing each value
 * to Moshi's Int and Long adapters. fromJson matches keys against options by position, so index 0
 * is "quantity" and index 1 is "amount". It fills local nullables that are checked only once the
 * object closes. toJson writes both keys in that same order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchasePriceInstallmentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PurchasePriceInstallmentsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("quantity",
            "amount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quantity")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "amount")

    override fun toString(): String = StringBuilder(55).apply {
        append("GeneratedJsonAdapter(").append("PurchasePriceInstallmentsResponse").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): PurchasePriceInstallmentsResponse {
        var quantity: Int? = null
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for any other key; that
            // key's name and value are both skipped, so extra fields do not break parsing.
            when (reader.selectName(options)) {
                0 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity", reader)
                1 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"quantity": 3} reaches this point with amount still null and throws a
        // missing-property error for "amount". A repeated key simply keeps its last value.
        return PurchasePriceInstallmentsResponse(
                quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchasePriceInstallmentsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("quantity")
        intAdapter.toJson(writer, value_.quantity)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
