/*
 * Converts PurchaseStatsResponse to and from JSON with Moshi, and all three of its properties are
 * required. fromJson collects values into nullable locals and calls the constructor once the
 * object ends. toJson writes the same three keys in declaration order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PurchaseStatsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseStatsResponse>() {
    /**
     * selectName returns the position in this list, which must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customer_value",
            "customer_value_cad", "gmv_value_cad")

    private val purchasePriceResponseAdapter: JsonAdapter<PurchasePriceResponse> =
        moshi.adapter(PurchasePriceResponse::class.java, emptySet(), "customerValue")

    /**
     * Used for both customer_value_cad and gmv_value_cad.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "customerValueCad")

    /**
     * Capacity 43 is the exact length of GeneratedJsonAdapter(PurchaseStatsResponse): 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PurchaseStatsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseStatsResponse {
        reader.beginObject()
        var customerValue: PurchasePriceResponse? = null
        var customerValueCad: Long? = null
        var gmvValueCad: Long? = null
        // A repeated key overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped with their whole value, including any nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    customerValue = purchasePriceResponseAdapter.fromJson(reader)
                    if (customerValue == null) {
                        // A JSON null for a required field fails immediately, naming both the
                        // property and its wire key.
                        throw Util.unexpectedNull("customerValue", "customer_value", reader)
                    }
                }
                1 -> {
                    customerValueCad = longAdapter.fromJson(reader)
                    if (customerValueCad == null) {
                        throw Util.unexpectedNull("customerValueCad", "customer_value_cad", reader)
                    }
                }
                2 -> {
                    gmvValueCad = longAdapter.fromJson(reader)
                    if (gmvValueCad == null) {
                        throw Util.unexpectedNull("gmvValueCad", "gmv_value_cad", reader)
                    }
                }
            }
        }
        reader.endObject()
        // No property has a default, so any key missing from the object fails with missingProperty
        // and no reflective constructor is needed.
        return PurchaseStatsResponse(
            customerValue = customerValue ?: throw Util.missingProperty("customerValue", "customer_value",
                    reader),
            customerValueCad = customerValueCad ?: throw Util.missingProperty("customerValueCad",
                    "customer_value_cad", reader),
            gmvValueCad = gmvValueCad ?: throw Util.missingProperty("gmvValueCad", "gmv_value_cad", reader)
        )
    }

    /**
     * Throws on a null value; wrap with nullSafe() to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PurchaseStatsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customer_value")
        purchasePriceResponseAdapter.toJson(writer, value_.customerValue)
        writer.name("customer_value_cad")
        longAdapter.toJson(writer, value_.customerValueCad)
        writer.name("gmv_value_cad")
        longAdapter.toJson(writer, value_.gmvValueCad)
        writer.endObject()
    }
}
