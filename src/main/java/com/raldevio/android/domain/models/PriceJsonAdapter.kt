/*
 * Converts Price values to and from JSON objects keyed "amount" and "currency" through Moshi.
 * fromJson accepts the keys in any order and matches each name against a prebuilt options table.
 * It hands each value to a per-type adapter, skips unknown keys, and builds the Price only once
 * the object is closed. An explicit null or an absent key throws. toJson refuses a null value and
 * always writes both keys in the same fixed order.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `@Json` generated adapter for [Price].
 */
class PriceJsonAdapter(moshi: Moshi) : JsonAdapter<Price>() {
    /**
     * selectName returns the position in this list (0 for "amount", 1 for "currency") or -1 for
     * any other name, so the when branches in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "amount",
            "currency")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "currency")

    /**
     * The capacity of 27 is the exact length of "GeneratedJsonAdapter(Price)": 21 characters for
     * the prefix, 5 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString (27) {
        append("GeneratedJsonAdapter(").append("Price").append(')')
    }

    override fun fromJson(reader: JsonReader): Price? {
        reader.beginObject()
        var amount: Long? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once instead of leaving amount unset. If a key is
                // repeated, the later value overwrites the earlier one.
                0 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
                        "currency", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the unmatched name and skipValue
                    // discards its whole value, nested arrays or objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null here and raises missingProperty, which reports
        // both the Kotlin name and the JSON name.
        return Price(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Price?) {
        if (value == null) {
            // Callers that need to write null must use nullSafe(), which handles null before this
            // method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }
}
