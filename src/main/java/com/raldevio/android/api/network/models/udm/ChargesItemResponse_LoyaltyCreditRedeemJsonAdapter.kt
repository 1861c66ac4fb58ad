/*
 * Reads and writes ChargesItemResponse.LoyaltyCreditRedeem as a JSON object with one required
 * long, amount, via Moshi. Parsing loops over the object's keys, sends amount to the long adapter
 * and skips every other key. It constructs the value after endObject, and writing emits only the
 * amount key.
 */
package com.raldevio.android.api.network.models.udm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChargesItemResponse_LoyaltyCreditRedeemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChargesItemResponse.LoyaltyCreditRedeem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    /**
     * This is the primitive long adapter, so a fractional amount such as 12.5 is rejected rather
     * than rounded.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "amount")

    override fun toString(): String =
        StringBuilder(61).append("GeneratedJsonAdapter(")
            .append("ChargesItemResponse.LoyaltyCreditRedeem").append(')').toString()

    override fun fromJson(reader: JsonReader): ChargesItemResponse.LoyaltyCreditRedeem {
        var amount: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for amount throws unexpectedNull at once, because the property is a
                // non-null Long.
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
        return ChargesItemResponse.LoyaltyCreditRedeem(
            amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    /**
     * Passing null throws here, so callers that need null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChargesItemResponse.LoyaltyCreditRedeem?) {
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
