/*
 * Converts ChargesItemResponse.CodeDiscount to and from a JSON object with a single long field,
 * amount, through Moshi. fromJson reads the object key by key, matching each name against the
 * prebuilt options table and handing the value to a shared long adapter. It builds the object only
 * after the whole JSON object has been consumed, and toJson writes that same single key back.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargesItemResponse_CodeDiscountJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargesItemResponse.CodeDiscount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun toString(): String =
        StringBuilder(54).append("GeneratedJsonAdapter(").append("ChargesItemResponse.CodeDiscount")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ChargesItemResponse.CodeDiscount {
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for amount and -1 for any other key, so extra fields from the
            // server are skipped instead of breaking parsing.
            when (reader.selectName(options)) {
                0 ->
                    amount =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "amount",
                            "amount",
                            reader
                        )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if amount never appeared in the object; an explicit JSON null was already
        // rejected inside the loop.
        return ChargesItemResponse.CodeDiscount(
            amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChargesItemResponse.CodeDiscount?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
